/*
 * Shows a message in a full-width dialog that a close view dismisses, and reports dismissal to a
 * listener only for message type 2. BaseFragment.showToast builds it with a type and message and
 * sets the listener before showing it.
 */
package com.valvador.fragments;

import com.valvador.R;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Defining a dialog fragment for showing alerts and toasts.
 **/

public class ToastDialogFrag extends DialogFragment {

    /**
     * These are set only by the two-argument constructor. With the empty constructor, message is
     * null and the type is 0, so onCreateView sets no text and onDismiss never calls the listener.
     */
    String message;
    int messageType;

    @BindView(R.id.txt_msg)
    TextView txt_msg;

    @BindView(R.id.card_msg)
    CardView card_msg;

    private DialogInterface.OnDismissListener dismissListener;

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public ToastDialogFrag() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        @SuppressLint("InflateParams") View view = LayoutInflater.from(getActivity()).inflate(R.layout.toast_msg, null);

        ButterKnife.bind(this, view);

        // Types 1 and 2 set the same text, and any other type leaves txt_msg as the layout defines
        // it.
        if (messageType == 1) {

            txt_msg.setText(message);

        } else if (messageType == 2) {

            txt_msg.setText(message);

        }

        return view;

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            // Type 1 dismissals never reach the listener, so in BaseFragment only type 2 messages
            // pop back or finish the activity.
            if (messageType == 2) {
                dismissListener.onDismiss(dialog);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();

        if (d != null) {

            // The width is set in onStart, where the dialog's window exists, to stretch it across
            // the screen, with height fitting the content.
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    @OnClick(R.id.closeTrans)
    public void onCloseClick() {

        // Dismiss runs only while the dialog is present and showing, so a repeated close tap does
        // nothing.
        if (getDialog() != null && getDialog().isShowing()) {

            getDialog().dismiss();

        }

    }

    public ToastDialogFrag(int messageType, String message) {

        this.messageType = messageType;
        this.message = message;
    }
}
