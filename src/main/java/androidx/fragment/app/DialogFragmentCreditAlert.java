/*
 * Shows a frameless credit dialog with an optional title and a "+credit" line, then closes it on
 * its own three seconds after its view is built. newInstance stores the title and credit as
 * arguments. onCreate sets the style, onCreateView inflates the layout, and onViewCreated reads
 * the arguments, binds the two text views and calls init to start the timer. onStart then fixes
 * the window height. The viewCreated flag is set in onViewCreated and cleared in onDestroy, and
 * the delayed runnable checks it before it calls the optional listener and dismisses.
 */
package androidx.fragment.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.media.editor.MediaApplication;
import com.media.editor.R;
import com.media.editor.util.ScreenUtil;

import common.MainThreadHandler;

public class DialogFragmentCreditAlert extends DialogFragment {

    private final String TAG = "DialogFragmentCreditAlert";

    private TextView titleView;
    private TextView creditView;

    /**
     * Stays 10 only when there are no arguments; if the arguments lack "credit", getInt gives 0
     * and the credit text is left as the layout sets it.
     */
    private int credit=10;
    private String title;

    
  // Dismisses the dialog after the delay, as long as its view is still alive
  private  void scheduleDismiss(long delayMilliseconds){
      // A negative delay is clamped to 0, so the runnable is posted for the next pass of the main
      // thread.
      if(delayMilliseconds<0){
          delayMilliseconds=0;
      }
      MainThreadHandler.postDelayed(new Runnable() {
          @Override
          public void run() {
              // The runnable outlives the fragment, so a dialog destroyed during the delay
              // (viewCreated false) or already detached (no manager) is skipped. The listener runs
              // only on this timed path, never on a dismissal started by the user.
              if(DialogFragmentCreditAlert.this!= null&& DialogFragmentCreditAlert.this.getFragmentManager()!=null&&viewCreated){
                  if(dismissListener!=null) {
                      dismissListener.preDismiss();
                  }
                  dismissAllowingStateLoss();
              }
          }
      },delayMilliseconds);
     }

    private void init() {
        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }
        // Zero or negative credit leaves the layout's text unchanged; credit 10 shows "+10".
        if(credit>0){
            creditView.setText("+"+credit);
        }
        scheduleDismiss(3000);

    }


    /**
     * The values go into the fragment arguments, which the framework keeps across recreation, so
     * onViewCreated can read them back later.
     */
    public static DialogFragmentCreditAlert newInstance(String title, int credit) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("title", title);
        bundle.putSerializable("credit", credit);
        DialogFragmentCreditAlert fragment = new DialogFragmentCreditAlert();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogCredit);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_credit_alert,container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewCreated=false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height is fixed at 140 dp, converted to pixels for the current screen; the width and
        // other attributes keep what the dialog style gives them.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        ScreenUtil.dipConvertPx(MediaApplication.getContext(), 124);
        int height = ScreenUtil.dipConvertPx(MediaApplication.getContext(),140);
        params.height =height;
        window.setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment built with the constructor instead of newInstance has no arguments and keeps
        // credit 10 and a null title.
        if (getArguments() != null) {
            credit = getArguments().getInt("credit");
            title = getArguments().getString("title");
        }

        titleView =  view.findViewById(R.id.tvTitle);
        creditView = view.findViewById(R.id.tvCredit);
        // init runs before viewCreated is set, which is fine because the dismiss check happens
        // 3000 ms later.
        init();
        viewCreated=true;

    }

    // Commits allowing state loss so showing after the state was saved does not throw
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // These fields belong to DialogFragment. They are reachable because this class sits in
            // the same package, and setting them mirrors what the base show does. Any exception is
            // printed and swallowed, so the dialog just does not appear.
            mDismissed = false;
            mShownByMe = true;
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    boolean viewCreated=false;
    /**
     * Optional hook; null means the timer dismisses without a callback.
     */
    DismissInf dismissListener;
    public void setDismissInf(DismissInf listener){
        this.dismissListener=listener;
    }
    public interface DismissInf{
        void preDismiss();
    }
}
