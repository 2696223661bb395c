/*
 * Backs up the app's shared-preference XML files by copying each one from the data directory's
 * shared_prefs folder into a staging folder under spFiles, then zipping that folder into
 * spFiles/sp.zip. The staging folder is deleted once zipping succeeds, and the backup is recorded
 * with BackupRecorder. A failed copy or zip is reported through onFail instead.
 */
package app.backup.prefs;

import java.io.File;

import com.appbackup.core.AppCore;
import com.appbackup.core.callback.BackupCallback;
import com.appbackup.core.storage.backup.record.BackupRecorder;
import com.appbackup.core.task.BackupTask;
import com.appbackup.core.util.FileUtils2;

public class SpBackupTask extends BackupTask {
    @Override
    public String getType() {
        return "sp";
    }

    @Override
    public boolean doBackup(BackupCallback backupCallback) {
        // Calls on the same task run one at a time, because every call uses the same fixed staging
        // and zip paths.
        synchronized (this) {
            AppCore appCore = AppCore.getInstance();

            String srcPath = appCore.appContext.getApplicationInfo().dataDir + "/shared_prefs";
            String copyTmpPath = appCore.appContext.getApplicationInfo().dataDir + "/spFiles";
            String destPath = copyTmpPath + File.separator + "/tmp";

            File file = new File(srcPath);
            // Starts true, so a missing shared_prefs folder, or one with no XML files, still goes
            // on to zipping.
            boolean isSuccess = true;
            if (file.exists()) {
                for (File f : file.listFiles()) {
                    String fileName = f.getName();
                    if (fileName.endsWith(".xml")) {
                        // The loop stops at the first failed copy, so later files are not copied.
                        isSuccess = FileUtils2.copyFile(f.getAbsolutePath(), destPath, fileName);

                        if (!isSuccess) {
                            break;
                        }
                    }
                }
            }

            File zipFile = null;
            if (isSuccess) {
                try {
                    FileUtils2.zipDir(destPath, copyTmpPath + File.separator + "sp.zip");
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = false;
                }

                if (isSuccess) {
                    //删除临时拷贝的文件
                    FileUtils2.deleteDir(destPath);
                    // zipFile stays null after any copy or zip failure, and that null selects the
                    // onFail branch below.
                    zipFile = new File(copyTmpPath + File.separator + "sp.zip");
                }
            }

            if (null == zipFile) {
                onFail("sp文件拷贝失败", backupCallback);
            } else {
                // Records the spFiles directory, which is the parent of sp.zip, rather than the
                // zip file itself.
                BackupRecorder.addRecord(backupCallback, zipFile.getParentFile(), "default_sp_file_type");
            }
            // Returns true on both branches, so the outcome is reported only through onFail or the
            // recorder.
            return true;
        }
    }
}
