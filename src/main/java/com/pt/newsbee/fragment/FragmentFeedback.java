/*
 * A feedback form that requires a non-empty email and message and a valid email format before
 * calling ModelManager.sendFeedBack. Both the success and error callbacks show a borderless
 * progress-layout dialog that closes itself after one second. Only success also shows a toast and
 * clears the two fields.
 */
package com.pt.newsbee.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pt.newsbee.BaseFragment;
import com.pt.newsbee.R;
import com.pt.newsbee.modelmanager.ModelManager;
import com.pt.newsbee.modelmanager.ModelManagerListener;
import com.pt.newsbee.object.FeedBackInfo;
import com.pt.newsbee.utils.StringUtility;

public class FragmentFeedback extends BaseFragment implements View.OnClickListener {
	private View view;
	private TextView titleFeedback;
	private Button btnSubmit;
	private EditText txtFeedback;
	private EditText txtEmailFeedback;
        /**
         * Obtained in onCreateView and used on submit to hide the soft keyboard before any
         * validation message appears.
         */
        InputMethodManager inputManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
            inputManager = (InputMethodManager)
    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		// With attachToRoot false, the container only supplies layout params and the fragment
		// manager adds the view.
		view = inflater.inflate(R.layout.page_feedback, container, false);
		InitUI(view);
		InitData();
		return view;
	}

	private void InitUI(View view) {
		onclickmenuItem(view);
		txtFeedback = (EditText) view.findViewById(R.id.txt_feedback);
		txtEmailFeedback = (EditText) view.findViewById(R.id.txt_emailfeedback);
		btnSubmit = (Button) view.findViewById(R.id.btn_submit);
		titleFeedback = (TextView) view.findViewById(R.id.lblTitle);
		btnSubmit.setOnClickListener(this);
	}

	private void InitData() {
		titleFeedback.setText(R.string.title_Feedback);
	}

	@Override
	public void onClick(View v) {
		FeedBackInfo feedback;
		// Only btnSubmit is handled here; clicks from any other view given this listener do
		// nothing.
		if (v == btnSubmit) {
                    // The button's window token serves whether or not a view has focus.
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    feedback = new FeedBackInfo();
                    String email = txtEmailFeedback.getText().toString();
                    String content = txtFeedback.getText().toString();
                    // Both fields must be non-empty before the email format is checked. For
                    // example, a filled email with an empty message gets the "input all fields"
                    // toast.
                    if (!(StringUtility.isEmpty(txtEmailFeedback))
                                    && !(StringUtility.isEmpty(txtFeedback))) {
                            if (!StringUtility.checkEmailForm(email)) {
                                    Toast.makeText(getActivity(),
                                                    "Please, input correct form of Email !", Toast.LENGTH_LONG)
                                                    .show();
                            } else {

                                    feedback.setEmail(email);
                                    feedback.setContent(content);
                                    ModelManager.sendFeedBack(self, feedback,
                                                    new ModelManagerListener() {

                                                            @Override
                                                            public void onWSError() {
                                                                // On error the dialog still flashes, but the fields
                                                                // are kept and no message is shown.
                                                                showDialog();
								
                                                            }

                                                            @Override
                                                            public void OnSuccess(String json) {
                                                                showDialog();
                                                                showToastMessage("Send a Feedback successfully !");                                  
                                                                // The fields are cleared only after a successful
                                                                // send, so the user can retry after an error.
                                                                txtEmailFeedback.setText("");
                                                                txtFeedback.setText("");
                                                            }
                                                    });

                            }
                    } else {
                    	Toast.makeText(getActivity(), "Please, input all fields !", Toast.LENGTH_LONG).show();
                    }
		}
	}

	/**
	 * Static, so it uses the static self from BaseFragment, and the dialog attaches to whatever
	 * activity self currently holds. new Handler() binds to the calling thread's looper, so it
	 * must be called on a thread that has one, such as the main thread.
	 */
	private static void showDialog() {
            final Dialog dialog = new Dialog(self);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow()
                            .setBackgroundDrawable(new ColorDrawable(
                                            android.graphics.Color.TRANSPARENT));
            dialog.setContentView(R.layout.layout_progress_dialog);
            dialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.cancel();
                    dialog.dismiss();
                }
            }, 1000);
	}

	
}
