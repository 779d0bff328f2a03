/*
 * Gives its subclasses a shared API client, a way to push a fragment over the home container, and
 * a message dialog whose dismissal can step back. The dismissal path runs from showToast through
 * the dialog's dismiss listener into popBackOnDismiss. ToastDialogFrag calls that listener only
 * for message type 2.
 */
package com.valvador.fragments;

import api.ApiClient;
import api.ApiService;

import com.valvador.R;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseFragment extends Fragment {

    public ApiService api;


    public BaseFragment() {

        api = ApiClient.getInstance();

    }

    /**
     * With no arguments, or a true "type" flag, the back stack is popped. Otherwise the activity
     * finishes, unless "address" is true, in which case nothing happens.
     */
    private void popBackOnDismiss(DialogInterface dialog) {
        if (getArguments() != null) {
            if (getArguments().getBoolean("type", false)) {
                getFragmentManager().popBackStack();
            } else if (!getArguments().getBoolean("address", false)) {
                getActivity().finish();
            }
        } else {
            getFragmentManager().popBackStack();
        }
    }

    public void addFragment(Fragment fragment, String tag) {

        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_in, R.anim.push_right_out);

        transaction.add(R.id.home_container, fragment, tag);
        // The null-named back stack entry lets Back undo this add, playing the two push_right
        // animations.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void showToast(String message, int type) {

        ToastDialogFrag dialog = new ToastDialogFrag(type, message);

        dialog.setDismissListener(dialog1 -> {
            popBackOnDismiss(dialog1);
        });
        dialog.show(getFragmentManager(), "TOAST");
    }
}
