/*
 * Request for a file upload token, with no parameters and a fixed endpoint path.
 */
package app.file.request;

import core.http.config.api.ApiRequest;

/**
 * 获取文件上传凭证
 */

public class GetUploadToken implements ApiRequest
{

	public GetUploadToken()
	{
	}

	@Override
	public String getUrl()
	{
		return "/file/get_upload_token.htm";
	}
}
