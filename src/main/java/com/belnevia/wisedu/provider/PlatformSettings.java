package com.belnevia.wisedu.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content provider tables and columns.
 */
public class PlatformSettings {

    /**
     * Common base for the tables of launcher.
     */
    public interface BaseLauncherColumns extends BaseColumns {
        static final String INDEX_ORDER = "index_order";
    }

    /**
     * 应用的表：POSTERS
     */
    public static final class POSTERS implements BaseLauncherColumns {

        public static final String POSTER_ID = "poster_id";

        public static final String POSTER_URI = "poster_uri";

        public static final String POSTER_IMAGE_URL = "poster_image_url";

        public static final Uri CONTENT_URI = Uri.parse("content://com.ixsalio.cpdaily.wxtest.test/posters");
    }

    /**
     * 应用的表：Favorites
     */
    public static final class Favorites implements BaseLauncherColumns {

        public static final String APP_ID = "appId";

        public static final String NAME = "name";

        public static final String UNREAD_NUM = "num";

        public static final String VIERSION = "version";

        public static final String APP_TYPE = "appType";

        public static final String APP_SIZE = "appSize";

        //使用次数
        public static final String USE_COUNT = "useCount";

        //应用评分
        public static final String ASSCESS_MARK = "assessMark";

        public static final String OPEN_URL = "openUrl";

        public static final String INSTALL_URL = "installUrl";

        public static final String DESC = "desc";

        public static final String ICON_URL = "iconUrl";

        /**
         * The content:// style URL for the table containing all favorites.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://com.ixsalio.cpdaily.wxtest.test/favorites?notify=true");

        /**
         * The content:// style URL for a given row, identified by its id.
         *
         * @param id The row id.
         * @param notify True to send a notification if the content changes.
         *
         * @return The unique content URL for the specified row.
         */
        public static Uri getContentUri(String id, boolean notify) {
            return Uri.parse("content://com.ixsalio.cpdaily.wxtest.test/favorites/" + id + "?notify=" + notify);
        }

        /**
         * The content:// style URL for the favorites table without change notifications.
         */
        public static final Uri CONTENT_URI_NO_NOTIFICATION = Uri.parse("content://com.ixsalio.cpdaily.wxtest.test/favorites?notify=false");

    }

}
