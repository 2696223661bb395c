/*
 * Defines the content URIs, column names, sort and selection strings and cursor projections that
 * the cloud-file provider and its callers share. Every URI grows from BASE_CONTENT_URI through one
 * nested class per resource. Most builders append path segments plus a Uri.encode'd bduss query
 * parameter. The getters read values back by fixed path-segment index, so a builder and its getter
 * must keep the same segment layout. Each Query-style interface pairs a PROJECTION array with int
 * positions that must stay aligned with that array's order, and encodeType packs a two-bit
 * directory type into the file_property bit field.
 */
package com.baidu.netdisk.cloudfile.storage.db;

import android.net.Uri;
import android.provider.BaseColumns;

import com.baidu.netdisk.base.storage.db.BaseContract;
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog;
import com.baidu.netdisk.kernel.util.file.FileUtils;

/**
 * 云文件数据库相关的ContractClass 定义了表，ContentUri 以及一些帮助函数。
 *
 *
 */
public class CloudFileContract extends BaseContract {
    private static final String TAG = "CloudFileCotract";

    public static final String BABY_TYPE_INFORMATION = "baby_type_information";

    public static final String TRAVEL_TYPE_INFORMATION = "travel_type_information";

    public static final String CONFLICT = "CONFLICT";

    public static final int NO = 0;

    public static final int YES = 1;

    private static final String MEDIA_FILES = "media_files";

    private static final String IMAGE_NUMBER_FILES = "image_number_files";

    private static final String SEARCH_FILES = "search_files";

    /**
     * Segment placed at index 2 of the Files and RefreshFiles directory URIs, with the encoded
     * directory following at index 3.
     */
    private static final String PATH_DIRECTORY = "directory";

    private static final int DIRECTORY_TYPE_LENGTH = 2;

    /**
     * Shift used by encodeType, so bit 0 (Files.PROPERTY_SHARE_BIT) is left untouched.
     */
    private static final int DIRECTORY_TYPE_OFFSET_POSITION = 1;

    private static final String PATH_CLOUD_FILES = "cloudfiles";

    private static final String PATH_FILES = "files";

    private static final String PATH_REFRESH_FILES = "refresh_files";

    private static final String PATH_STATE = "state";

    private static final String PATH_CATEGORY = "category";

    private static final String PATH_SERVERPATH = "serverpath";

    private static final String PATH_SEARCH = "search";

    public static final String PATH_FILENAME = "video_filename";

    private static final String FILE_FSID = "fsid";

    private static final String FILE_MANAGER_TASKS = "filemanager_tasks";

    private static final String FILE_MANAGER_FAILED_LIST = "file_manager_failed_list";

    private static final String PATH_RECYCLE_BIN_FILES = "recycle_bin_files";

    private static final String PATH_RECYCLE_BIN_ALBUM_FILES = "recycle_bin_album_files";

    private static final String CATALOG_FILES = "catalog_files";

    /**
     * Binary 110: the two bits (DIRECTORY_TYPE_LENGTH) starting at bit
     * DIRECTORY_TYPE_OFFSET_POSITION, where encodeType stores the directory type.
     */
    private static final int DIRECTORY_PROPERTY_TYPE_MASK = 6;

    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + BaseContract.contentAuthority)
            .buildUpon().appendPath(PATH_CLOUD_FILES).build();

    /**
     * 判断数据库中的isdir值是否表示目录
     *
     * @param type
     *            数据库中的isdir值
     * @return 是否是目录
     */
    public static boolean isDirectory(final int type) {
        // Only the exact value Files.IS_DIRECTORY (1) counts; IS_FILE (0) and any other stored
        // value give false.
        return Files.IS_DIRECTORY == type;
    }

    /**
     * 把目录的type写入文件属性值中
     *
     * @param property
     *            文件属性值
     * @param type
     *            目录的type
     * @return 写入type后的属性值
     */
    public static int encodeType(final int property, final int type) {
        // PROPERTY_NONE is -1, with every bit set, so masking it would give -7 plus the type;
        // instead the result holds only the shifted type, e.g. type 3 gives 6.
        if (Files.PROPERTY_NONE == property) {
            return (type << DIRECTORY_TYPE_OFFSET_POSITION);
        }
        // Clears bits 1 and 2 and keeps all others, so adding the shifted type acts like a bitwise
        // OR; e.g. property 9 (share and collection bits) with type 2 gives 9 & ~6 = 9, plus 2 <<
        // 1 = 4, which is 13. A type above 3 would carry into bit 3, the collection bit.
        int valude = property &~ DIRECTORY_PROPERTY_TYPE_MASK;
        return valude + (type << DIRECTORY_TYPE_OFFSET_POSITION);
    }

    /**
     * Builders pass Uri.encode(bduss) to appendQueryParameter, which encodes it again.
     * getQueryParameter removes one layer and Uri.decode removes the other, so "a b" travels as
     * a%2520b and comes back as "a b".
     */
    public static String getBduss(final Uri uri) {
        return Uri.decode(uri.getQueryParameter("bduss"));
    }

    /**
     * Columns shared by the baby and travel directory-type tables; FILE_ID uses the same fid name
     * as FilesColumns.FILE_ID.
     */
    public interface BaseDirectoryTypeColumns {

        String FILE_ID = "fid";

        String C_TIME = "c_time";

        String M_TIME = "m_time";
    }

    /**
     * Adds cover image and baby profile columns; BabyTypeQuery projects them in a different order
     * from this declaration.
     */
    public interface BabyTypeColumns extends BaseDirectoryTypeColumns {

        String COVER_IMAGE_FID = "cover_image_fid";
        String COVER_IMAGE_SERVER_PATH = "cover_image_path";
        String BABY_NAME = "baby_name";
        String BABY_GENDER = "baby_gender";
        String BABY_BIRTHDAY = "baby_birthday";
        String BABY_RELATIONSHIP = "baby_relationship";
    }

    /**
     * Cover columns carry the same names as in BabyTypeColumns.
     */
    public interface TravelTypeColumns extends BaseDirectoryTypeColumns {

        String COVER_IMAGE_FID = "cover_image_fid";
        String COVER_IMAGE_SERVER_PATH = "cover_image_path";
    }

    /**
     * Column names of cached file rows, reused by Files, RefreshFiles, Search, ImageNumberColumns,
     * RecycleBinFilesColumns and the Query projections.
     */
    public interface FilesColumns {

        String FILE_ID = "fid";

        String FILE_SERVER_PATH = "server_path";

        String FILE_NAME = "file_name";

        String FILE_SERVER_MD5 = "file_md5";

        String FILE_PARENT_PATH = "parent_path";

        /**
         * Holds Files.IS_FILE (0) or Files.IS_DIRECTORY (1); the sort strings order by it DESC so
         * directories come first.
         */
        String FILE_IS_DIRECTORY = "isdir";

        String FILE_CATEGORY = "file_category";

        /**
         * Bit field: bit 0 is the share bit, bits 1 and 2 hold the directory type written by
         * encodeType, and bit 3 is the collection bit.
         */
        String FILE_PROPERTY = "file_property";

        String FILE_SIZE = "file_size";

        String FILE_SERVER_MTIME = "server_mtime";

        String FILE_CLIENT_MTIME = "client_mtime";

        String FILE_SERVER_CTIME = "server_ctime";

        String FILE_CLIENT_CTIME = "client_ctime";

        String FILE_IS_COLLECTION = "file_is_collection";

        String FILE_S3_HANDLE = "s3_handle";

        String FILE_BLOCK_LIST = "blocklist";

        String FILE_IS_MY_SHARED_ROOT_DIRECTORY = "is_my_shared_root_directory";

        String FILE_IS_REFRESHING = "state_is_refreshing";

        // 文件状态
        String FILE_STATE = "state";
    }

    /**
     * Adds thumbnail URLs and left_time to the file columns for recycle bin rows.
     */
    public interface RecycleBinFilesColumns extends FilesColumns {

        String SMALL_THUMB_URL = "small_thumb_url";

        String LARGE_THUMB_URL = "large_thumb_url";
        String LEFT_TIME = "left_time";
    }

    /**
     * URIs under cloudfiles/image_number_files, whose columns add file_sum and image_sum to the
     * file columns.
     */
    public static class ImageNumberFiles implements ImageNumberColumns {
        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(IMAGE_NUMBER_FILES).build();

        /**
         * Yields cloudfiles/image_number_files?bduss=..., with bduss encoded twice as getBduss
         * expects.
         */
        public static Uri buildUri(final String bduss) {
            return CONTENT_URI.buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }
    }

    public interface ImageNumberColumns extends FilesColumns {

        String FILE_SUM = "file_sum";

        String IMAGE_SUM = "image_sum";
    }

    /**
     * URIs under cloudfiles/baby_type_information; TravelType uses the same layout under its own
     * segment.
     */
    public static class BabyType implements BabyTypeColumns {

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(BABY_TYPE_INFORMATION).build();

        public static Uri buildUri(final String bduss) {
            return CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Layout cloudfiles(0)/baby_type_information(1)/fid(2)/<fsid>(3), which is why getFileId
         * reads segment 3; e.g. fsid 42 yields .../fid/42?bduss=....
         */
        public static Uri buildFileFsidUri(final long fsid, final String bduss) {
            return CONTENT_URI.buildUpon().appendPath("fid")
                    .appendPath(String.valueOf(fsid))
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Returns the fsid as text, not a long; a URI with fewer than four segments, such as one
         * from buildUri, makes get(3) throw IndexOutOfBoundsException.
         */
        public static String getFileId(final Uri uri) {
            NetDiskLog.d(TAG, "fsid=" + uri.getPathSegments().get(3));
            return uri.getPathSegments().get(3);
        }
    }

    public static class TravelType implements TravelTypeColumns {

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(TRAVEL_TYPE_INFORMATION).build();

        public static Uri buildUri(final String bduss) {
            return CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Same four-segment layout as BabyType.buildFileFsidUri, so the fsid again lands at
         * segment 3.
         */
        public static Uri buildFileFsidUri(final long fsid, final String bduss) {
            return CONTENT_URI.buildUpon().appendPath("fid")
                    .appendPath(String.valueOf(fsid))
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Reads segment 3, the fsid that buildFileFsidUri places after the fid segment.
         */
        public static String getFileId(final Uri uri) {
            NetDiskLog.d(TAG, "fsid=" + uri.getPathSegments().get(3));
            return uri.getPathSegments().get(3);
        }
    }

    /**
     * 主要是缓存文件 相关的
     *
     *
     */
    public static class Files implements BaseColumns, FilesColumns {

        /**
         * MIME type for multi-row results; RefreshFiles declares the same strings.
         */
        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.netdisk.file";

        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.netdisk.file";

        /**
         * 本体缓存 文件是否是同步目录的标志
         */
        public static final int STATE_NORMAL = 0;

        public static final int STATE_SYNC = 1;

        /**
         * Sentinel that encodeType checks before doing any bit work.
         */
        public static final int PROPERTY_NONE = -1;

        public static final int IS_FILE = 0;

        public static final int IS_DIRECTORY = 1;

        /**
         * Bit 0 of file_property; bits 1 and 2 above it hold the directory type.
         */
        public static final int PROPERTY_SHARE_BIT = 1;

        /**
         * Bit 3 (value 8), just above the directory-type bits.
         */
        public static final int PROPERTY_COLLECTION_BIT = 1 << 3;

        /**
         * Directories first, then newest server_mtime; SORT_BY_TIME builds an identical string.
         */
        public static final String SORT_DEFAULT = FILE_IS_DIRECTORY + " DESC" + ", " + FILE_SERVER_MTIME + " DESC";

        /**
         * COLLATE LOCALIZED is Android SQLite's locale-aware collation, so names after the
         * directory grouping follow the device language's ordering.
         */
        public static final String SORT_BY_NAME = FILE_IS_DIRECTORY + " DESC" + ", " + FILE_NAME
                + " COLLATE LOCALIZED ASC";

        public static final String SORT_BY_TIME = FILE_IS_DIRECTORY + " DESC" + ", " + FILE_SERVER_MTIME
                + " DESC";

        /**
         * Time order only, without the directories-first grouping used by the other sort strings.
         */
        public static final String SORT_BY_MTIME = FILE_SERVER_MTIME
                + " DESC";

        /**
         * Compares file_is_collection with the text literal '1'.
         */
        public static final String SELECT_BY_COLLECTION = FILE_IS_COLLECTION + " = '1'";

        /**
         * cloudfiles/files, the base for every Files builder except buildCatalogFileUri.
         */
        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_FILES).build();

        /**
         * cloudfiles(0)/files(1)/<id>(2), the layout getFileId reads; id is appended as given,
         * with no bduss parameter.
         */
        public static Uri buildFileUri(final String id) {
            return CONTENT_URI.buildUpon().appendPath(id).build();
        }

        /**
         * Starts from BASE_CONTENT_URI, giving cloudfiles/catalog_files?bduss=..., outside the
         * files path.
         */
        public static Uri buildCatalogFileUri(final String bduss) {
            return BASE_CONTENT_URI
                    .buildUpon()
                    .appendPath(CATALOG_FILES)
                    .build()
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        public static Uri buildFilesUri(final String bduss) {
            return CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        // 按照路径读取文件夹
        public static Uri buildDirectoryUri(final String dirPath,
                final String bduss) {
            String directory = dirPath;
            // Appending the separator when it is missing makes "/a" and "/a/" produce the same
            // URI; a null dirPath throws NullPointerException here.
            if (!directory.endsWith(FileUtils.PATH_CONNECTOR)) {
                directory += FileUtils.PATH_CONNECTOR;
            }
            // The directory is Uri.encode'd and then encoded again by appendPath, so its slashes
            // stay inside segment 3 and getDirectoryPath has to decode twice.
            return CONTENT_URI.buildUpon().appendPath(PATH_DIRECTORY)
                    .appendPath(Uri.encode(directory))
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Layout cloudfiles/files/media_files?bduss=....
         */
        public static Uri buildMediaFilesUri(final String bduss) {
            return CONTENT_URI
                    .buildUpon()
                    .appendPath(MEDIA_FILES)
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Unlike buildDirectoryUri, this adds no trailing separator, so "/a" and "/a/" give
         * different URIs; the layout is cloudfiles/files/directory/<path>/files with the path at
         * segment 3.
         */
        public static Uri buildFilesUri(final String directoryPath, final String bduss) {
            return CONTENT_URI.buildUpon().appendPath(PATH_DIRECTORY)
                    .appendPath(Uri.encode(directoryPath)).appendPath(PATH_FILES)
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * getPathSegments removes the appendPath encoding and Uri.decode removes the builder's
         * Uri.encode; this works for buildDirectoryUri and for the two-argument buildFilesUri,
         * since both put the path at segment 3.
         */
        public static String getDirectoryPath(final Uri uri) {
            String encodePath = uri.getPathSegments().get(3);
            return Uri.decode(encodePath);
        }

        // 按照服务端路径读取文件
        public static Uri buildFileServerPathUri(final String serverPath,
                final String bduss) {
            // The encoded path lands at segment 3 after serverpath, where getFileServerPath reads
            // it.
            String path = Uri.encode(serverPath);
            return CONTENT_URI.buildUpon().appendPath(PATH_SERVERPATH)
                    .appendPath(path)
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Layout cloudfiles/files/fsid/<fsid>, with the fsid appended as given and no bduss
         * parameter.
         */
        public static Uri buildFileFsidUri(final String fsid) {
            return CONTENT_URI.buildUpon().appendPath(FILE_FSID)
                    .appendPath(fsid).build();
        }

        /**
         * Segment 2 is the id position used by buildFileUri.
         */
        public static String getFileId(final Uri uri) {
            return uri.getPathSegments().get(2);
        }

        /**
         * Two decodes undo Uri.encode plus the appendPath encoding, so a server path such as
         * /docs/a b.txt comes back unchanged.
         */
        public static String getFileServerPath(final Uri uri) {
            String encodeServerPath = uri.getPathSegments().get(3);
            return Uri.decode(encodeServerPath);
        }

        /**
         * Layout cloudfiles/files/category/<category>/files, with the number as decimal text at
         * segment 3.
         */
        public static Uri buildCategoryFilesUri(final int category, final String bduss) {
            return CONTENT_URI.buildUpon().appendPath(PATH_CATEGORY)
                    .appendPath(String.valueOf(category)).appendPath(PATH_FILES)
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Integer.parseInt throws NumberFormatException when segment 3 is not a number, e.g. on a
         * directory URI, where segment 3 is an encoded path.
         */
        public static int getCategory(final Uri uri) {
            String categoryString = uri.getPathSegments().get(3);
            return Integer.parseInt(categoryString);
        }
    }

    /**
     * Mirrors the Files directory URIs under cloudfiles/refresh_files and reports the same MIME
     * strings as Files.
     */
    public static class RefreshFiles implements BaseColumns, FilesColumns {

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/vnd.netdisk.file";

        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/vnd.netdisk.file";

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_REFRESH_FILES).build();

        public static Uri buildFilesUri(final String bduss) {
            return CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        // 按照路径读取文件夹
        public static Uri buildDirectoryUri(String dirPath, final String bduss) {
            String directory = dirPath;
            // Same trailing-separator rule as Files.buildDirectoryUri, so both produce the same
            // path text for a given directory.
            if (!directory.endsWith(FileUtils.PATH_CONNECTOR)) {
                directory += FileUtils.PATH_CONNECTOR;
            }
            return CONTENT_URI.buildUpon().appendPath(PATH_DIRECTORY)
                    .appendPath(Uri.encode(directory))
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Segment 3 holds the path for both buildDirectoryUri and buildDirectoryStateUri, so one
         * getter serves both.
         */
        public static String getDirectoryPath(final Uri uri) {
            String encodePath = uri.getPathSegments().get(3);
            return Uri.decode(encodePath);
        }

        /**
         * Adds a state segment at index 4 after the directory:
         * cloudfiles/refresh_files/directory/<path>/state.
         */
        public static Uri buildDirectoryStateUri(String dirPath, String bduss) {
            String directory = dirPath;
            if (!directory.endsWith(FileUtils.PATH_CONNECTOR)) {
                directory += FileUtils.PATH_CONNECTOR;
            }
            return CONTENT_URI.buildUpon().appendPath(PATH_DIRECTORY)
                    .appendPath(Uri.encode(directory)).appendPath(PATH_STATE)
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }
    }

    /**
     * Search URIs: the base cloudfiles/search plus audio, video and search_files children, each
     * carrying bduss.
     */
    public static class Search implements BaseColumns, FilesColumns {

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.netdisk.search";

        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.netdisk.search";

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
            .appendPath(PATH_SEARCH).build();

        private static final Uri CONTENT_AUDIO_URI = CONTENT_URI.buildUpon()
            .appendPath("audio").build();

        private static final Uri CONTENT_VIDEO_URI = CONTENT_URI.buildUpon()
            .appendPath("video").build();

        public static Uri buildSearchUri(final String bduss) {
            return CONTENT_URI.buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        public static Uri buildSearchAudioUri(final String bduss) {
            return CONTENT_AUDIO_URI.buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        public static Uri buildSearchVideoUri(final String bduss) {
            return CONTENT_VIDEO_URI.buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Layout cloudfiles/search/search_files, a sibling of the audio and video paths.
         */
        public static Uri buildSearchFilesUri(final String bduss) {
            return CONTENT_URI.buildUpon().appendPath(SEARCH_FILES)
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }
    }

    /**
     * Task table URIs together with the task column names, int operation codes and text status
     * values.
     */
    public static class FileManagerTasks implements BaseColumns {
        public static final int MOVE_TASK = 0;

        public static final int DELETE_TASK = 1;

        public static final int RENAME_TASK = 2;

        public static final int RESTORE_TASK = 3;

        public static final int RECYCLE_BIN_DELETE_TASK = 4;

        /** 复制 */
        public static final int COPY_TASK = 5;

        /** 转存 */
        public static final int TRANS_COPY = 6;

        public static final String TASK_ID = "task_id";

        public static final String TOTAL = "total";

        public static final String PROGRESS = "progress";

        public static final String TASK_STATUS_PENDING = "pending";

        public static final String TASK_STATUS_RUNNING = "running";

        public static final String TASK_STATUS_SUCCESS = "success";

        public static final String TASK_STATUS_FAILED = "failed";

        public static final String TASK_STATUS = "task_status";

        public static final String TASK_OPERA = "task_opera";

        public static final String TASK_ERROR = "task_error"; // 错误码

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(FILE_MANAGER_TASKS).build();

        public static Uri buildUri(final String bduss) {
            return CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Uri.Builder keeps path and query apart, so appending the id after the query still gives
         * cloudfiles/filemanager_tasks/<taskId>?bduss=...; e.g. taskId 7 puts "7" at segment 2.
         */
        public static Uri buildFileManagerTasksUri(final String bduss, final long taskId) {
            return CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .appendPath(String.valueOf(taskId))
                    .build();
        }

        /**
         * Segment 2 is the id from buildFileManagerTasksUri; a buildUri result has no segment 2,
         * and get(2) then throws IndexOutOfBoundsException.
         */
        public static String getTaskId(final Uri uri) {
            return uri.getPathSegments().get(2);
        }
    }

    /**
     * Rows for files a file-manager task could not process, holding a task_id, a failure type and
     * source and target file details.
     */
    public static class FileManagerFailedFiles implements BaseColumns {

        public static final int TYPE_FAILED = 1;

        public static final int TYPE_DUP = 2;

        /**
         * 3 equals TYPE_FAILED | TYPE_DUP (1 | 2), and TYPE_NET_ERROR uses the next bit, 4.
         */
        public static final int TYPE_FAILED_AND_DUP = 3;

        public static final int TYPE_NET_ERROR = 4;

        public static final String TASK_ID = "task_id";

        public static final String FAILED_TYPE = "failed_type";

        public static final String FROM_FILE_PATH = "from_file_path";

        public static final String FROM_FILE_SIZE = "from_file_size";

        /**
         * FROM_FILE_MTME and TO_FILE_MTIME hold the column names from_file_ctime and
         * to_file_ctime.
         */
        public static final String FROM_FILE_MTME = "from_file_ctime";

        public static final String FROM_FILE_ISDIR = "from_file_isdir";

        public static final String TO_FILE_PATH = "to_file_path";

        public static final String TO_FILE_SIZE = "to_file_size";

        public static final String TO_FILE_MTIME = "to_file_ctime";

        public static final String TO_FILE_ISDIR = "to_file_isdir";

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(FILE_MANAGER_FAILED_LIST).build();

        public static Uri buildUri(final String bduss) {
            return CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }
    }

    /**
     * Recycle bin URIs: a plain one, an album one on its own path, and a plain one tagged
     * is_notify=false.
     */
    public static class RecycleBinFiles implements BaseColumns, FilesColumns, RecycleBinFilesColumns {

        private static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_RECYCLE_BIN_FILES).build();

        private static final Uri CONTENT_ALBUM_URI = BASE_CONTENT_URI.buildUpon()
            .appendPath(PATH_RECYCLE_BIN_ALBUM_FILES).build();

        public static Uri buildUri(final String bduss) {
            return CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))  // QueryParameter
                    .build();
        }

        /**
         * Layout cloudfiles/recycle_bin_album_files, a separate path rather than a child of
         * recycle_bin_files.
         */
        public static Uri buildUriWithAlbum(final String bduss) {
            return CONTENT_ALBUM_URI
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .build();
        }

        /**
         * Same path and bduss as buildUri, plus is_notify set to the text "false" from
         * String.valueOf(false), appended without the extra Uri.encode used for bduss.
         */
        public static Uri buildUriWithoutNotify(final String bduss) {
            return CONTENT_URI
                    .buildUpon()
                    .appendQueryParameter("bduss", Uri.encode(bduss))
                    .appendQueryParameter("is_notify", String.valueOf(false))
                    .build();
        }
    }


    /**
     * Each int is the position of its column in PROJECTION, so inserting or reordering a column
     * means renumbering every index after it.
     */
    public interface Query {

        /**
         * 17 columns, positions 0 to 16.
         */
        String[] PROJECTION = {
                BaseColumns._ID,
                FilesColumns.FILE_ID,
                FilesColumns.FILE_STATE,
                FilesColumns.FILE_IS_DIRECTORY,
                FilesColumns.FILE_SIZE,
                FilesColumns.FILE_SERVER_CTIME,
                FilesColumns.FILE_SERVER_MTIME,
                FilesColumns.FILE_CLIENT_CTIME,
                FilesColumns.FILE_CLIENT_MTIME,
                FilesColumns.FILE_SERVER_PATH,
                FilesColumns.FILE_NAME,
                FilesColumns.FILE_SERVER_MD5,
                FilesColumns.FILE_PROPERTY,
                FilesColumns.FILE_PARENT_PATH,
                FilesColumns.FILE_CATEGORY,
                FilesColumns.FILE_IS_MY_SHARED_ROOT_DIRECTORY,
                FilesColumns.FILE_IS_COLLECTION,
        };

        /**
         * Position of _ID, the first projected column.
         */
        int BASECOLUMN_ID = 0;

        int FILE_ID = 1;

        int FILE_STATE = 2;

        int FILE_IS_DIR = 3;

        int FILE_SIZE = 4;

        int FILE_SERVER_CTIME = 5;

        int FILE_SERVER_MTIME = 6;

        int FILE_CLIENT_CTIME = 7;

        int FILE_CLIENT_MTIME = 8;

        int FILE_SERVER_PATH = 9;

        int FILE_NAME = 10;

        int FILE_SERVER_MD5 = 11;

        int FILE_PROPERTY = 12;

        int FILE_PARENT_PATH = 13;

        int FILE_CATEGORY = 14;

        int FILE_IS_MY_SHARED_ROOT_DIRECTORY = 15;

        int FILE_IS_COLLECTION = 16;
    }

    /**
     * Same first 16 columns as Query, without file_is_collection; _ID at position 0 has no named
     * index here.
     */
    public interface ShareQuery {

        String[] PROJECTION = {
                BaseColumns._ID,
                FilesColumns.FILE_ID,
                FilesColumns.FILE_STATE,
                FilesColumns.FILE_IS_DIRECTORY,
                FilesColumns.FILE_SIZE,
                FilesColumns.FILE_SERVER_CTIME,
                FilesColumns.FILE_SERVER_MTIME,
                FilesColumns.FILE_CLIENT_CTIME,
                FilesColumns.FILE_CLIENT_MTIME,
                FilesColumns.FILE_SERVER_PATH,
                FilesColumns.FILE_NAME,
                FilesColumns.FILE_SERVER_MD5,
                FilesColumns.FILE_PROPERTY,
                FilesColumns.FILE_PARENT_PATH,
                FilesColumns.FILE_CATEGORY,
                FilesColumns.FILE_IS_MY_SHARED_ROOT_DIRECTORY,
        };

        int FILE_ID = 1;

        int FILE_STATE = 2;

        int FILE_IS_DIR = 3;

        int FILE_SIZE = 4;

        int FILE_SERVER_CTIME = 5;

        int FILE_SERVER_MTIME = 6;

        int FILE_CLIENT_CTIME = 7;

        int FILE_CLIENT_MTIME = 8;

        int FILE_SERVER_PATH = 9;

        int FILE_NAME = 10;

        int FILE_SERVER_MD5 = 11;

        int FILE_PROPERTY = 12;

        int FILE_PARENT_PATH = 13;

        int FILE_CATEGORY = 14;

        int FILE_IS_MY_SHARED_ROOT_DIRECTORY = 15;
    }

    /**
     * Query's first 15 columns (through file_category), followed by the three recycle bin columns
     * at positions 15 to 17.
     */
    public interface RecycleBinQuery {

        String[] PROJECTION = {
                BaseColumns._ID,
                RecycleBinFilesColumns.FILE_ID,
                RecycleBinFilesColumns.FILE_STATE,
                RecycleBinFilesColumns.FILE_IS_DIRECTORY,
                RecycleBinFilesColumns.FILE_SIZE,
                RecycleBinFilesColumns.FILE_SERVER_CTIME,
                RecycleBinFilesColumns.FILE_SERVER_MTIME,
                RecycleBinFilesColumns.FILE_CLIENT_CTIME,
                RecycleBinFilesColumns.FILE_CLIENT_MTIME,
                RecycleBinFilesColumns.FILE_SERVER_PATH,
                RecycleBinFilesColumns.FILE_NAME,
                RecycleBinFilesColumns.FILE_SERVER_MD5,
                RecycleBinFilesColumns.FILE_PROPERTY,
                RecycleBinFilesColumns.FILE_PARENT_PATH,
                RecycleBinFilesColumns.FILE_CATEGORY,
                RecycleBinFilesColumns.SMALL_THUMB_URL,
                RecycleBinFilesColumns.LARGE_THUMB_URL,
                RecycleBinFilesColumns.LEFT_TIME,
        };

        int FILE_ID = 1;

        int FILE_STATE = 2;

        int FILE_IS_DIR = 3;

        int FILE_SIZE = 4;

        int FILE_SERVER_CTIME = 5;

        int FILE_SERVER_MTIME = 6;

        int FILE_CLIENT_CTIME = 7;

        int FILE_CLIENT_MTIME = 8;

        int FILE_SERVER_PATH = 9;

        int FILE_NAME = 10;

        int FILE_SERVER_MD5 = 11;

        int FILE_PROPERTY = 12;

        int FILE_PARENT_PATH = 13;

        int FILE_CATEGORY = 14;

        int SMALL_THUMB_URL= 15;

        int LARGE_THUMB_URL = 16;

        int LEFT_TIME = 17;
    }

    /**
     * Orders columns differently from RecycleBinQuery (server path at 2, size at 12) and adds
     * blocklist and s3_handle, for 20 columns in all, so its indexes cannot be swapped with
     * RecycleBinQuery's.
     */
    public interface RecycleBinAlbumQuery {

        String[] PROJECTION = {
                BaseColumns._ID,
                RecycleBinFilesColumns.FILE_ID,
                RecycleBinFilesColumns.FILE_SERVER_PATH,
                RecycleBinFilesColumns.FILE_NAME,
                RecycleBinFilesColumns.FILE_IS_DIRECTORY,
                RecycleBinFilesColumns.FILE_STATE,
                RecycleBinFilesColumns.FILE_CATEGORY,
                RecycleBinFilesColumns.FILE_PROPERTY,
                RecycleBinFilesColumns.FILE_PARENT_PATH,
                RecycleBinFilesColumns.FILE_BLOCK_LIST,
                RecycleBinFilesColumns.FILE_SERVER_MD5,
                RecycleBinFilesColumns.FILE_S3_HANDLE,
                RecycleBinFilesColumns.FILE_SIZE,
                RecycleBinFilesColumns.FILE_SERVER_CTIME,
                RecycleBinFilesColumns.FILE_SERVER_MTIME,
                RecycleBinFilesColumns.FILE_CLIENT_CTIME,
                RecycleBinFilesColumns.FILE_CLIENT_MTIME,
                RecycleBinFilesColumns.SMALL_THUMB_URL,
                RecycleBinFilesColumns.LARGE_THUMB_URL,
                RecycleBinFilesColumns.LEFT_TIME,
        };

        int FILE_ID = 1;

        int FILE_SERVER_PATH = 2;

        int FILE_NAME = 3;

        int FILE_IS_DIRECTORY = 4;

        int FILE_STATE = 5;

        int FILE_CATEGORY = 6;

        int FILE_PROPERTY = 7;

        int FILE_PARENT_PATH = 8;

        int FILE_BLOCK_LIST = 9;

        int FILE_SERVER_MD5 = 10;

        int FILE_S3_HANDLE= 11;

        int FILE_SIZE = 12;

        int FILE_SERVER_CTIME = 13;

        int FILE_SERVER_MTIME = 14;

        int FILE_CLIENT_CTIME = 15;

        int FILE_CLIENT_MTIME = 16;

        int SMALL_THUMB_URL = 17;

        int LARGE_THUMB_URL = 18;
        int LEFT_TIME = 19;
    }

    /**
     * Six columns, with _ID at 0 and the cover path at 5.
     */
    public interface TravelTypeQuery {

        String[] PROJECTION = {
                BaseColumns._ID,
                TravelTypeColumns.FILE_ID,
                TravelTypeColumns.C_TIME,
                TravelTypeColumns.M_TIME,
                TravelTypeColumns.COVER_IMAGE_FID,
                TravelTypeColumns.COVER_IMAGE_SERVER_PATH,
        };

        int FILE_ID = 1;

        int C_TIME = 2;

        int M_TIME = 3;

        int COVER_IMAGE_FID = 4;

        int COVER_IMAGE_SERVER_PATH = 5;
    }

    /**
     * Projects baby name and gender before the cover columns, so positions differ from the
     * declaration order in BabyTypeColumns.
     */
    public interface BabyTypeQuery {

        String[] PROJECTION = {
                BaseColumns._ID,
                BabyTypeColumns.FILE_ID,
                BabyTypeColumns.C_TIME,
                BabyTypeColumns.M_TIME,
                BabyTypeColumns.BABY_NAME,
                BabyTypeColumns.BABY_GENDER,
                BabyTypeColumns.COVER_IMAGE_FID,
                BabyTypeColumns.COVER_IMAGE_SERVER_PATH,
                BabyTypeColumns.BABY_BIRTHDAY,
                BabyTypeColumns.BABY_RELATIONSHIP,
        };

        int FILE_ID = 1;

        int C_TIME = 2;

        int M_TIME = 3;

        int BABY_NAME = 4;

        int BABY_GENDER = 5;

        int COVER_IMAGE_FID = 6;

        int COVER_IMAGE_SERVER_PATH = 7;

        int BABY_BIRTHDAY = 8;

        int BABY_RELATIONSHIP = 9;
    }

}
