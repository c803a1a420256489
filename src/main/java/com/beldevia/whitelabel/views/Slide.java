/*
 * Fragment that shows one tutorial page. newInstance stores the model and the last-page flag in
 * fields, not in an arguments Bundle, so they must be set before onCreateView reads them. The view
 * shows either HTML instruction text in a WebView or an image loaded by Fresco from a stored base
 * URL, and always sets the title. Only the last page shows a close button, which opens
 * HomeActivity and finishes the host activity.
 */
package com.beldevia.whitelabel.views;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.beldevia.whitelabel.R;
import com.beldevia.whitelabel.activities.HomeActivity;
import com.beldevia.whitelabel.core.StorageService;
import com.beldevia.whitelabel.fragments.AppFragment;
import com.beldevia.whitelabel.models.TutorialModel;
import com.beldevia.whitelabel.util.Util;

import java.util.Locale;

public class Slide extends AppFragment {


    SimpleDraweeView mTutorialImage;
    private boolean isLast;
    TextView_ mTutorialText;

    WebView mInstructionText;

    private TutorialModel tutorial;

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public TutorialModel getTutorial() {
        return tutorial;
    }

    public void setTutorial(TutorialModel tutorial) {
        this.tutorial = tutorial;
    }

    public static Slide newInstance(TutorialModel tutorial, boolean isLast) {
        Slide fragment = new Slide();
        fragment.setTutorial(tutorial);
        fragment.setLast(isLast);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Fresco has to be initialized before inflation because the layout holds a
        // SimpleDraweeView.
        Fresco.initialize(getContext());
        View view = inflater.inflate(R.layout.tutorial_layout, container, false);
        ButterKnife.bind(view);
        RelativeLayout closeButton = view.findViewById(R.id.close_btn);
        if (isLast) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(v -> {
                // Opens HomeActivity before finishing the activity, so the tutorial is not left on
                // the back stack.
                navigate(HomeActivity.class);
                getActivity().finish();
            });
        } else {
            closeButton.setVisibility(View.GONE);
        }
        mTutorialImage = view.findViewById(R.id.tutorial_image_iv);
        mTutorialText = view.findViewById(R.id.tutorial_text_tv);
        mInstructionText = view.findViewById(R.id.instruction_tv);
        // Instruction pages hide the image and show the WebView; other pages do the opposite.
        if (tutorial.getInstruction()) {
            mInstructionText.setVisibility(View.VISIBLE);
            mTutorialImage.setVisibility(View.GONE);
            if (tutorial.getInstructionText() != null) {
                String language = "en";
                try {
                    // Takes the first two letters of the default locale's language; if that
                    // throws, the "en" default stays.
                    language =  Locale.getDefault().getLanguage().substring(0, 2).toLowerCase();
                }catch (Exception e){

                }
                String instructionText;

                // Arabic content is wrapped so the web view lays it out right-to-left
                if (language.equals("ar")) {
                    instructionText = "<html dir=\"rtl\" lang=\"\"><body>" + tutorial.getInstructionText() + "</body></html>";

                } else {
                    instructionText = tutorial.getInstructionText();

                }
                // No base URL is given, so the HTML cannot resolve relative links; it is loaded as
                // UTF-8 text/html.
                mInstructionText.loadDataWithBaseURL(null, instructionText, "text/html", "utf-8", null);

            }
        } else {
            mInstructionText.setVisibility(View.GONE);
            mTutorialImage.setVisibility(View.VISIBLE);
            // The image URL is the tutorial base URL chosen by the stored "KEY_BASE_URL" value (4
            // when none is stored) followed by the model's image path.
            String tutorialImage = Util.Companion.getTutorialLogoBaseUrl(new StorageService(requireContext()).getInt("KEY_BASE_URL", 4)) + tutorial.getImg();
            mTutorialImage.setImageURI(Uri.parse(tutorialImage));
        }
        // Set for both page types.
        mTutorialText.setText(tutorial.getTitle());
        return view;
    }


}
