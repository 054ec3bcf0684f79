/*
 * Shows a user's avatar in an ImageView through Glide. If there is no URL or the load fails, it
 * shows round initials instead. Non-empty avatar URLs are appended to ApiClient's base URL. The
 * initials drawable from createAvatarDrawable serves as both Glide's error and fallback image.
 */
package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.ApiClient

object AvatarImageLoader {
    fun createAvatarDrawable(context: Context, user: User): Drawable? {
        return createAvatarDrawable(context, user.firstName, user.lastName)
    }

    fun createAvatarDrawable(context: Context, firstName: String?, lastName: String?): Drawable? {
        // Holds at most two letters: the first letter of the first name and of the last name. Null
        // or empty names are skipped, so with both missing the drawable has empty text.
        val stringBuilder: StringBuilder = StringBuilder(2)
        if (firstName != null && !firstName.isEmpty()) {
            stringBuilder.append(firstName[0])
        }
        if (lastName != null && !lastName.isEmpty()) {
            stringBuilder.append(lastName[0])
        }
        val generator = TextDrawable.builder().beginConfig().textColor(Color.WHITE).fontSize(-1).endConfig().round()
        return generator.build(stringBuilder.toString(), context.resources.getColor(R.color.avatar_background_color))
    }

    fun loadUserAvatar(user: User, imageView: ImageView) {
        loadAvatarImage(user.avatarUrl, user.firstName, user.lastName, imageView)
    }

    fun loadAvatarImage(avatarUrl: String?, firstName: String?, lastName: String?, imageView: ImageView) {
        // An empty URL becomes a null model, which makes Glide show the fallback drawable. A
        // failed request shows the error drawable. Both are built fresh for every call, and every
        // loaded image goes through CircleTransformation.
        Glide.with(imageView.context)
            .load(if (TextUtils.isEmpty(avatarUrl)) null else ApiClient.getBaseUrl() + avatarUrl)
            .apply(RequestOptions()
                .error(createAvatarDrawable(imageView.context, firstName, lastName))
                .fallback(createAvatarDrawable(imageView.context, firstName, lastName))
                .transform(CircleTransformation()))
            .into(imageView)
    }
}
