package app.file.request;

import core.http.config.api.ApiRequest;

import java.io.File;

/**
 * 文件上传
 */

public class FileUpload implements ApiRequest
{
	public File image;
	public String directory;
	public String fileType;

	/**
	 * 设置文件
	 *
	 * @param file 文件路径
	 * @return 当前对象
	 */
	public FileUpload setImage(final String file)
	{
		// Only wraps the path; the file need not exist yet, and a null path throws
		// NullPointerException.
		this.image = new File(file);
		return this;
	}

	/**
	 * 设置目录-头像
	 *
	 * @return 当前对象
	 */
	public FileUpload setDirectoryAvatar()
	{
		// Directory and file type stay null unless one of their setters runs; the last call wins.
		this.directory = "dalnorio/sns/avatar";
		return this;
	}

	/**
	 * 设置目录-社区
	 *
	 * @return 当前对象
	 */
	public FileUpload setDirectoryCommunity()
	{
		this.directory = "dalnorio/sns/community/";
		return this;
	}

	/**
	 * 设置文件类型-jpg
	 *
	 * @return 当前对象
	 */
	public FileUpload setFileTypeJpg()
	{
		this.fileType = "jpg";
		return this;
	}

	/**
	 * 设置文件类型-视频
	 *
	 * @return 当前对象
	 */
	public FileUpload setFileTypeVideo()
	{
		this.fileType = "video";
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/file/upload.htm";
	}
}
