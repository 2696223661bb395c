/*
 * Holds a status code with total and downloaded byte counts, all public and writable, compared
 * field by field.
 */
package app.download.model;

/**
 * This class holds the status and progress of a download
 */
public final class DownloadInfo {

	public int downloadStatus;
	public long fileSize;
	public long fileSizeDownloaded;

	public DownloadInfo(final int downloadStatus, final long fileSize, final long fileSizeDownloaded) {
		this.downloadStatus = downloadStatus;
		this.fileSize = fileSize;
		this.fileSizeDownloaded = fileSizeDownloaded;
	}

	public final int getDownloadStatus() {
		return downloadStatus;
	}

	public final long getFileSize() {
		return fileSize;
	}

	public final long getFileSizeDownloaded() {
		return fileSizeDownloaded;
	}

	/**
	 * Equality and hash read the writable fields, so changing one while the object is a hash key
	 * makes it unfindable.
	 */
	@Override
	public boolean equals(final Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof DownloadInfo)) {
			return false;
		}
		DownloadInfo info = (DownloadInfo) other;
		return downloadStatus == info.downloadStatus && fileSize == info.fileSize && fileSizeDownloaded == info.fileSizeDownloaded;
	}

	@Override
	public int hashCode() {
		// Long.hashCode XORs the high and low 32 bits, so a size below 2^32 hashes to itself, e.g.
		// 500 gives 500.
		return ((downloadStatus * 31) + Long.hashCode(fileSize)) * 31 + Long.hashCode(fileSizeDownloaded);
	}

	@Override
	public String toString() {
		return "DownloadInfo(downloadStatus=" + downloadStatus + ", fileSize=" + fileSize +
				", fileSizeDownloaded=" + fileSizeDownloaded + ")";
	}
}
