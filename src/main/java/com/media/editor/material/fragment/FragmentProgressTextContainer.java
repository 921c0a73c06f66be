/*
 * Bottom panel that lists the texts of the current progress sticker, numbered from 1, and reports
 * a tapped text's position and text to an OnTextClickListener. The list comes from editor_context
 * when initViews builds the adapter, 220 ms after the view is created, and refreshList redraws it.
 * It is added or shown by show and hidden by dismiss through the stored manager. It is registered
 * with the event bus only while attached.
 */
package com.media.editor.material.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.media.editor.Course.ViewUtil;
import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.eventbus.EventBusHelper;
import com.media.editor.eventbus.EventbusEvents;
import com.media.editor.fragment.Fragment_Edit;
import com.media.editor.uiInterface.editor_context;
import com.media.editor.util.DensityUtil;
import com.media.editor.util.EventLogger;
import com.media.editor.video.data.ProgressSticker;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import common.MainThreadHandler;

/**
 * 进度条文字列表页
 */
public class FragmentProgressTextContainer extends Fragment {
    private final String TAG = "FragmentSubtitleStickerContainer";
    /**
     * Static, so it reflects whichever instance attached or detached last.
     */
    public static boolean isAttached = false;
    private Context context;

    public static FragmentProgressTextContainer newInstance() {
        Bundle args = new Bundle();
        FragmentProgressTextContainer fragment = new FragmentProgressTextContainer();
        fragment.setArguments(args);
        return fragment;
    }

    FragmentManager fragmentManager;
    public Fragment_Edit editFragment;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private TextListAdapter textListAdapter;

    OnTextClickListener listener;


    final void initViews(View rootView) {
        View ok = rootView.findViewById(R.id.edit_ivConfirm);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView = rootView.findViewById(R.id.recycler_view);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter takes the sticker's texts list at this point, when initViews runs.
        textListAdapter = new TextListAdapter();
        recyclerView.setAdapter(textListAdapter);
        textListAdapter.notifyDataSetChanged();
    }


    /**
     * Stores fm so that dismiss hides through the same manager. A panel that is already added is
     * shown again; otherwise it is added into layoutId under tag.
     */
    public void show(FragmentManager fm, String tag, int layoutId) {
        if (fm == null) {
            return;
        }
        this.fragmentManager = fm;
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        if (this.isAdded()) {
            ft.show(this);
        } else {
            ft.add(layoutId, this, tag);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Needs initViews to have run, since textListAdapter is created there 220 ms after the view.
     * It rebinds the rows against the list reference taken when the adapter was built.
     */
    public void refreshList() {
        textListAdapter.notifyDataSetChanged();
    }

    protected Animation.AnimationListener exitAnimationListener = null;


    /**
     * Hides instead of removing, so the list and listener stay for the next show. The animation
     * listener set here has empty methods.
     */
    public void dismiss() {
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(R.anim.dialog_edit_bottom_enter, R.anim.dialog_edit_bottom_exit);
        exitAnimationListener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
        if (this.isAdded()) {
            ft.hide(this);
            ft.commitAllowingStateLoss();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        FragmentProgressTextContainer.isAttached = true;
        // Registered here and unregistered in onDetach, so bus events reach onEvent only while the
        // fragment is attached.
        EventBusHelper.register(this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.view.animation.Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        try {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            if (exitAnimationListener != null) {
                anim.setAnimationListener(exitAnimationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return anim;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress_text_container, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
        FragmentProgressTextContainer.isAttached = false;

        EventBusHelper.unregister(this);
    }


    class TextListAdapter extends RecyclerView.Adapter {

        private List<ProgressSticker.Item> texts;
        private LayoutInflater mLiLayoutInflater;

        /**
         * Keeps a reference to the texts list of editor_context's current ProgressSticker. If
         * there is none, texts stays null and the list shows no rows; a sticker that appears later
         * is not seen by this adapter.
         */
        public TextListAdapter() {
            mLiLayoutInflater = LayoutInflater.from(MediaApplication.getContext());
            ProgressSticker progressSticker = editor_context.getInstance().progressSticker;
            if (progressSticker != null) {
                texts = progressSticker.texts;
            }
        }

        @NonNull
        public TextItemViewHolder onCreateItem(@NonNull ViewGroup parent, int viewType) {
            View v = mLiLayoutInflater.inflate(R.layout.video_progress_item, parent, false);
            return new TextItemViewHolder(v);
        }

        public void onBindItem(@NonNull TextItemViewHolder holder, int position) {
            // Rows are numbered from 1, so position 0 shows "1". The position and text are stored
            // in the holder for the click handler.
            holder.indexView.setText(String.format("%d", position + 1));
            holder.textView.setText(texts.get(position).text);
            holder.position = position;
            holder.text = texts.get(position).text;
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows, so no binding is attempted.
            return texts == null ? 0 : texts.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            onBindItem((TextItemViewHolder) holder, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateItem(parent, viewType);
        }
    }

    /**
     * Inner class, so a click reads whatever listener is set at that moment. Only the text view is
     * clickable. The index background has a 26 dp corner radius and the text background 4 dp.
     */
    public class TextItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView indexView;
        TextView textView;
        View rootView;
        public int position;
        public String text;

        public TextItemViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            indexView = rootView.findViewById(R.id.index);
            Drawable dp26 = ViewUtil.getCornerDrawable(Color.parseColor("#1F1F1F"), DensityUtil.dip2px(MediaApplication.getContext(), 26.0F));
            indexView.setBackground(dp26);
            textView = rootView.findViewById(R.id.text);
            Drawable dp4 = ViewUtil.getCornerDrawable(Color.parseColor("#1F1F1F"), DensityUtil.dip2px(MediaApplication.getContext(), 4.0F));
            textView.setBackground(dp4);
            textView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Reports the position and text stored at the last bind.
                listener.onTextClicked(position, text);
            }
        }
    }

    public void setFragment_Edit(Fragment_Edit fragment_edit) {
        editFragment = fragment_edit;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        EventLogger.logEventByName("qhme_video_progressText_show");
        // Clickable so taps on the panel's empty area are consumed here instead of reaching views
        // behind it.
        containerLayout = view.findViewById(R.id.rlContainer);
        containerLayout.setClickable(true);

        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews(view);
            }
        }, 220);
    }


    private ConstraintLayout containerLayout;


    /**
     * Despite its name, this sets the listener that text taps are sent to.
     */
    public void setOnFragmentCreatedListener(OnTextClickListener listener) {
        this.listener = listener;
    }

    public interface OnTextClickListener {
        void onTextClicked(int position, String text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventbusEvents.StickerSelectEvent stickerEvent) {
    }
}
