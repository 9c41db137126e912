/*
 * Represents one video download as a DownloadItem whose parameters travel in the Parcelable
 * DownloadTaskParams. Without an attached DownloadTask, most getters fall back to 0, null or
 * false. getSizeByPath creates the task in the DownloadManager, attaches it and records the
 * video's metadata in a DBCSProVideo row. After that, state and file path are read from the
 * attached task, while getSize2 and getFileName read the parameters.
 */
package com.umeng.pro;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrono.data.db.entity.DBCSProVideo;
import com.zaltenex.newclass.download.DownloadingActivity;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadStatus;
import com.garledor.android.download.DownloadTask;

/**
 * @Description 职教下载任务
 */

public class CsProDownloadTask extends DownloadItem<CsProDownloadTask.DownloadTaskParams> {
	/**
	 * Used only by getSizeByPath to create the task and look it up.
	 */
	private DownloadManager downloadManager;

	public CsProDownloadTask(DownloadTaskParams data, DownloadTask downloadTaskV, DBCSProVideo mDbCspV, DownloadManager downloadManager) {
		super(data, downloadTaskV);

		this.downloadManager = downloadManager;
	}

	@Override
	public long getSize() {
		// Returns the attached task's downloadId, or 0 when no task is attached.
		if (downloadTask != null) {
			return downloadTask.downloadId;
		}

		return 0L;
	}

	@Override
	public boolean isDownloaded() {
		return downloadTask != null && DownloadStatus.isSuccessful(downloadTask.status);
	}

	@Override
	public boolean isPaused() {
		// True whenever an attached task has a positive downloadId; isResumable is exactly its
		// negation.
		return getSize() > 0L;
	}

	@Override
	public boolean isResumable() {
		return !isPaused();
	}

	@Override
	public String getFilePath() {
		if (downloadTask == null)
			return null;
		else
			return downloadTask.filePath;
	}

	@Override
	public int getState() {
		if (downloadTask == null) {
			return 0;
		} else {
			// The task's status and errorCode are folded into one state code by
			// DownloadItem.toErrorType; 0 is returned when no task is attached.
			int ret = DownloadItem.toErrorType(downloadTask.status, downloadTask.errorCode);
			return ret;
		}
	}

	@Override
	public long getSize2() {
		// Reads the id stored in the parameters, which getSizeByPath does not update.
		return getData().getDownloadId();
	}

	@Override
	public String getFileName() {
		return getData().getObjName();
	}

	@Override
	public long getSizeByPath(String saveFilePath) {
		// Every call creates a new manager task of type "video/cspro" and inserts a new
		// DBCSProVideo row, so calling twice makes two downloads. The parameters' file name is
		// passed both as the first argument and, resolved through PakUrlHelper, as the third; the
		// save path, objName and DownloadingActivity's class name follow. createTask must run
		// before getTask, which attaches the new task.
		long downloadId = downloadManager.createTask(getData().getFileName(), "video/cspro",
				PakUrlHelper.resolve(getData().getFileName()),
				saveFilePath,
				getData().getObjName(),
				DownloadingActivity.class.getName());

		downloadTask = downloadManager.getTask(downloadId);

		// The row copies the new downloadId and the category, date, object, resource and goods
		// fields; fileName and size are not stored.
		DBCSProVideo DBCSProVideo = new DBCSProVideo();
		DBCSProVideo.setDownloadId(downloadId);
		DBCSProVideo.setCategoryId(getData().getCategoryId());
		DBCSProVideo.setCategoryName(getData().getCategoryName());
		DBCSProVideo.setDate(getData().getDate());
		DBCSProVideo.setObjId(getData().getObjId());
		DBCSProVideo.setObjName(getData().getObjName());
		DBCSProVideo.setResourceId(getData().getResourceId());
		DBCSProVideo.setSecondCategoryId(getData().getSecondCategoryId());
		DBCSProVideo.setSecondCategoryName(getData().getSecondCategoryName());
		DBCSProVideo.setGoodsId(getData().getGoodsId());
		DBCSProVideo.setGoodsName(getData().getGoodsName());

		DatabaseManager.getInstance().getDBCSProVideoDao().insert(DBCSProVideo);

		return downloadId;
	}

	/**
	 * Carries the ids and names of one video between components as a Parcelable; objId is declared
	 * after its accessors but is parcelled like the other fields.
	 */
	public static class DownloadTaskParams implements Parcelable {
		private long downloadId;
		private int categoryId;
		private String categoryName;
		private int secondCategoryId;
		private String secondCategoryName;
		private String date;
		private String objName;
		private int resourceId;
		private int goodsId;
		private String goodsName;
		private String fileName;
		private long size;

		public int getObjId() {
			return objId;
		}

		public void setObjId(int objId) {
			this.objId = objId;
		}

		private int objId;

		public DownloadTaskParams(){

		}

		public int getCategoryId() {
			return categoryId;
		}

		public void setGoodsId(int goodsId) {
			this.goodsId = goodsId;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public int getGoodsId() {
			return goodsId;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public void setObjName(String objName) {
			this.objName = objName;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public void setSecondCategoryId(int secondCategoryId) {
			this.secondCategoryId = secondCategoryId;
		}

		public String getObjName() {
			return objName;
		}

		public String getFileName() {
			return fileName;
		}

		public int getResourceId() {
			return resourceId;
		}

		public int getSecondCategoryId() {
			return secondCategoryId;
		}

		public String getSecondCategoryName() {
			return secondCategoryName;
		}

		public long getDownloadId() {
			return downloadId;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * The write order must match the read order in the Parcel constructor field for field. A
		 * new field needs the same slot in both, or every later value shifts.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.goodsId);
			dest.writeString(this.goodsName);
			dest.writeInt(this.secondCategoryId);
			dest.writeString(this.secondCategoryName);
			dest.writeString(this.date);
			dest.writeInt(this.categoryId);
			dest.writeString(this.categoryName);
			dest.writeString(this.fileName);
			dest.writeInt(this.resourceId);
			dest.writeLong(this.downloadId);
			dest.writeString(this.objName);
			dest.writeInt(this.objId);
			dest.writeLong(this.size);
		}

		protected DownloadTaskParams(Parcel in) {
			this.goodsId = in.readInt();
			this.goodsName = in.readString();
			this.secondCategoryId = in.readInt();
			this.secondCategoryName = in.readString();
			this.date = in.readString();
			this.categoryId = in.readInt();
			this.categoryName = in.readString();
			this.fileName = in.readString();
			this.resourceId = in.readInt();
			this.downloadId = in.readLong();
			this.objName = in.readString();
			this.objId = in.readInt();
			this.size = in.readLong();
		}

		/**
		 * Android requires this static CREATOR to rebuild instances from a Parcel.
		 */
		public static final Creator<DownloadTaskParams> CREATOR = new Creator<DownloadTaskParams>() {
			@Override
			public DownloadTaskParams createFromParcel(Parcel source) {
				return new DownloadTaskParams(source);
			}

			@Override
			public DownloadTaskParams[] newArray(int size) {
				return new DownloadTaskParams[size];
			}
		};

		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public String getDate() {
			return date;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		/**
		 * The resource size (bytes) as the path lists it.
		 */
		public void setSize(long size) {
			this.size = size;
		}

		public long getSize() {
			return size;
		}

		public void setResourceId(int resourceId) {
			this.resourceId = resourceId;
		}

		public void setDownloadId(long downloadId) {
			this.downloadId = downloadId;
		}

		public void setSecondCategoryName(String secondCategoryName) {
			this.secondCategoryName = secondCategoryName;
		}
	}
}
