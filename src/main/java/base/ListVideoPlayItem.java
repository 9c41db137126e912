/*
 * List-playback variant of URL choice that tries the lowest definition first, STANDARTD, then HD,
 * then ULTRA, and returns null when none has a URL; the downloaded file path is not consulted.
 */
package base;

import android.text.TextUtils;

public class ListVideoPlayItem extends BasePlayListItem {

    public String getPlayVideoUrl() {
        if (!TextUtils.isEmpty(getVideoUrlByDefinition(VideoDefinition.STANDARTD))) {
            return getVideoUrlByDefinition(VideoDefinition.STANDARTD);
        } else if (!TextUtils.isEmpty(getVideoUrlByDefinition(VideoDefinition.HD))) {
            return getVideoUrlByDefinition(VideoDefinition.HD);
        } else if (!TextUtils.isEmpty(getVideoUrlByDefinition(VideoDefinition.ULTRA))) {
            return getVideoUrlByDefinition(VideoDefinition.ULTRA);
        } else {
            return null;
        }

    }
}
