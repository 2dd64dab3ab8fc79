/*
 * Opens the image viewer on the profile's avatar when tapped, with a one-item list and starting
 * index 0. Taps before the profile has loaded, or when its region field is empty, do nothing.
 */
package app.ui.home.listener;

import android.text.TextUtils;
import android.view.View;

import com.raltavik.tinkme.home.activity.ImageReviewActivity;
import com.raltavik.tinkme.home.activity.PersonalInfoActivity;

import java.util.ArrayList;

public class PersonalAvatarClickListener implements View.OnClickListener {
    public final PersonalInfoActivity activity;

    public PersonalAvatarClickListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // profile stays null until loaded, so early taps are ignored.
        if(activity.profile == null){
            return;
        }
        ArrayList<String> imageUrlList = new ArrayList<>();
        imageUrlList.add(activity.profile.region);
        // region holds the avatar source. When it is null or empty, nothing is launched.
        if (!TextUtils.isEmpty(activity.profile.region)) {
            ImageReviewActivity.launch(activity, imageUrlList, 0);
        }
    }
}
