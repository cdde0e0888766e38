/*
 * Request type for adding a car series to the user's pk list.
 */
package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 添加pk车系到我的列表
 */
public class AddToPkList implements ApiRequest
{
	@Override
	public String getUrl()
	{
		return "添加到pk列表";
	}
}
