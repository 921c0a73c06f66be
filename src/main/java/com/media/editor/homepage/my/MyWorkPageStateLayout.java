/*
 * Page state layout for the works and likes tabs, whose empty page takes its title, hint and
 * button texts from the tab type. setEmptyTextState must be called before the empty layout is
 * built for those texts to match the tab. The button's click reaches the base class's empty-state
 * listener through EmptyStateClickListener. It is wired only if that listener is already set when
 * the layout is built.
 */
package com.media.editor.homepage.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.media.editor.R;
import com.media.editor.commonui.PageStateLayout;
import com.media.editor.util.ResourceUtil;

public class MyWorkPageStateLayout extends PageStateLayout {
	
	public MyWorkPageStateLayout(Context context) {
		super(context);
	}
	
	public MyWorkPageStateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyWorkPageStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * The works tab type selects the "no project" texts; any other value, including the default 0,
	 * selects the "no like" texts.
	 */
	private int tabType;
	
	@Override
    protected ViewGroup getEmptyLayout() {
        ViewGroup layout = super.getEmptyLayout();
        // Texts are filled in only for the works empty layout id; any other empty layout is
        // returned untouched.
        if (emptyLayoutId == R.layout.layout_fragment_my_work_empty) {
            TextView textView;
            textView = layout.findViewById(R.id.tvTitle);
            // Each view is checked for null, so a layout without it is simply skipped.
            if (textView != null) {
                textView.setText(ResourceUtil.getStringResource(tabType == Fragment_WorkOrLike.TYPE_WORKS ? R.string.no_project : R.string.no_like));
            }
            textView = layout.findViewById(R.id.tvSubHint);
            if (textView != null) {
                textView.setText(ResourceUtil.getStringResource(tabType == Fragment_WorkOrLike.TYPE_WORKS ? R.string.layout_fragment_my_work_empty2 : R.string.no_like_project));
            }
            Button button = layout.findViewById(R.id.btnLogin);
            if (button != null) {
                button.setText(ResourceUtil.getStringResource(tabType == Fragment_WorkOrLike.TYPE_WORKS ? R.string.start_create : R.string.refresh));
            }
            // If no listener is set at this moment, no click handler is attached here.
            if (button != null && emptyStateListener != null) {
                button.setOnClickListener(new EmptyStateClickListener(this));
            }
        }
        return layout;
    }
	
	/**
	 * Only stores the type for the next getEmptyLayout call; an empty page already built is not
	 * updated.
	 */
	public void setEmptyTextState(int tabType) {
		this.tabType = tabType;
	}

	/**
	 * The listener of the empty page, for the click classes of this package.
	 */
	PageStateListener getEmptyStateListener() {
		return emptyStateListener;
	}
}
