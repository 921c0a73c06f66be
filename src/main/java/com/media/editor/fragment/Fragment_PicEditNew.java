/*
 * A toolbar fragment with four picture actions (fit screen, turn left, horizontal flip and
 * vertical flip) that forwards each tap to a PicEditNewListener. Each button also shows a pressed
 * background while it is touched. The listener is read at click time, so it can be set or swapped
 * at any point, and with none set the taps do nothing. The touch handler only changes backgrounds
 * and leaves events unconsumed, so the same views still get their clicks.
 */
package com.media.editor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.media.editor.R;

public class Fragment_PicEditNew extends Fragment {
    /**
     * Creates the fragment with an empty argument Bundle; no settings are passed in.
     */
    public static Fragment_PicEditNew newInstance(){
        Bundle args = new Bundle();
        Fragment_PicEditNew fragment = new Fragment_PicEditNew();
        fragment.setArguments(args);
        return fragment;
    }

    public interface PicEditNewListener {
        void onFitScreen();
        void onTurnLeft();
        void onHorizontalFlip();
        void onVerticalFlip();
    }

    private View fitScreenView;
    private View turnLeftView;
    private View horizontalFlipView;
    private View verticalFlipView;
    /**
     * Optional receiver of the four actions; when it is null every tap is ignored.
     */
    PicEditNewListener actionListener;

    public void setActionListener(PicEditNewListener actionListener){
        this.actionListener = actionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_pic_edit_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        fitScreenView = view.findViewById(R.id.fitScreenLayout);
        turnLeftView = view.findViewById(R.id.turnLeftLayout);
        horizontalFlipView = view.findViewById(R.id.horizontalFlipLayout);
        verticalFlipView = view.findViewById(R.id.verticalFlipLayout);
        // Touch listeners go on before click listeners; both work on the same view because onTouch
        // returns false.
        attachTouchListener(fitScreenView);
        attachTouchListener(turnLeftView);
        attachTouchListener(horizontalFlipView);
        attachTouchListener(verticalFlipView);

        fitScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null){
                    actionListener.onFitScreen();
                }
            }
        });
        turnLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null){
                    actionListener.onTurnLeft();
                }
            }
        });
        horizontalFlipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null){
                    actionListener.onHorizontalFlip();
                }
            }
        });
        verticalFlipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null){
                    actionListener.onVerticalFlip();
                }
            }
        });
    }

    /**
     * Switches between the pressed and normal drawables. ACTION_CANCEL also restores the normal
     * background, so an interrupted gesture doesn't leave the button looking pressed.
     */
    private void attachTouchListener(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Other actions, such as ACTION_MOVE, leave the background unchanged.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setBackgroundResource(R.drawable.bg_video_edit_pic_func_press);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        view.setBackgroundResource(R.drawable.bg_video_edit_pic_func_normal);
                        break;
                }
                // Leaving the event unconsumed lets the view's own click detection run, so the
                // OnClickListener still fires on a tap.
                return false;
            }
        });
    }
}
