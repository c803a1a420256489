/*
 * Base for input screens that offer Google sign-in. onCreate builds a GoogleSignInClient that asks
 * for ID and email, and connectGoogle starts its sign-in activity. onActivityResult turns a
 * successful account into a call to onCredentialHintReceived with the email and names; a failed or
 * cancelled sign-in is ignored. Separately, onResume passes any queued social result to the
 * subclass's success or failure hook and then clears the queue.
 */
package com.beldevia.whitelabel.fragments;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.beldevia.whitelabel.dialogs.MessageDialog;

public abstract class SocialInputFragment extends InputFragment {



    /**
     * Request code that lets onActivityResult pick out the sign-in result from other results sent
     * to this fragment.
     */
    private static final int RC_SIGN_IN = 1411;




    /**
     * A non-null queuedService means a result is waiting for the next onResume; if the token is
     * null at that point, the result is a failure and queuedAccessTokenExtra is passed as the
     * error.
     */
    private String queuedService;
    private String queuedAccessToken;
    private String queuedAccessTokenExtra;

    protected GoogleSignInClient googleApiClient;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        googleApiClient = GoogleSignIn.getClient(getContext(),gso);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        handleQueuedSocialAuthentication();
    }

    private void handleQueuedSocialAuthentication() {
        if (queuedService!=null){
            if (queuedAccessToken!=null)
                onSocialConnectionSuccess(queuedService, queuedAccessToken, queuedAccessTokenExtra);
            else onSocialConnectionFailure(queuedService, queuedAccessTokenExtra);
            // Clears all three fields so the same result is not delivered again on a later resume.
            queuedAccessToken = queuedService = queuedAccessTokenExtra = null;
        }
    }


    protected void handleSocialAuthenticationFailure(String errorMessage) {
        // Shows the generic unknown-error dialog; errorMessage itself is not displayed.
        MessageDialog.showUnknownErrorDialog(getContext(), getChildFragmentManager());
    }

    protected abstract void onSocialConnectionSuccess(String service, String accessToken, String accessTokenExtra);

    protected abstract void onSocialConnectionFailure(String service, String error);

    protected abstract void onCredentialHintReceived(String email, String givenName, String familyName);

    protected void connectGoogle() {
        Intent signInIntent = googleApiClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed, which skips the callback.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            onCredentialHintReceived(account.getEmail(), account.getGivenName(), account.getFamilyName());
        } catch (ApiException e) {
            // Sign-in failed or was cancelled; nothing to do.
        }
    }

}
