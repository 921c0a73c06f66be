/*
 * A placeholder fragment that shows a cyan TextView with its own class name in 30sp text and logs
 * each lifecycle and visibility callback through CourseLogger under the tag "devlog02". It keeps
 * no state; every override calls super and then logs.
 */
package com.media.editor.homepage;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.Course.CourseLogger;

public class FragmentMy_Test extends Fragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        CourseLogger.i("devlog02","190625r-FragmentMy_Test-onAttach->");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs whether the fragment is being hidden or shown by a fragment transaction, which is
        // separate from the resume and destroy callbacks below.
        CourseLogger.i("devlog02","190625r-FragmentMy_Test-onHiddenChanged-hidden->"+hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        CourseLogger.i("devlog02","190625r-FragmentMy_Test-setUserVisibleHint-isVisibleToUser->"+isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CourseLogger.i("devlog02","190625r-FragmentMy_Test-onViewCreated->");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        CourseLogger.i("devlog02","190625r-FragmentMy_Test-onCreateView->");
        // The view is built in code rather than inflated, using the container's context.
        TextView textView=new TextView(container.getContext());
        textView.setBackgroundColor(Color.CYAN);
        textView.setText("FragmentMy_Test");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
        // Setting a listener makes the TextView clickable, so it consumes taps even though the
        // handler is empty.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return textView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CourseLogger.i("devlog02","190625r-FragmentMy_Test-onDestroyView->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CourseLogger.i("devlog02","190625r-FragmentMy_Test-onDestroy->");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        CourseLogger.i("devlog02","190625r-FragmentMy_Test-onDetach->");
    }

    @Override
    public void onResume() {
        super.onResume();
        CourseLogger.i("devlog02","190625r-FragmentMy_Test-onResume->");
    }
}
