/*
 * Parameterless request whose getUrl returns the fixed path for hot-selling brands.
 */
package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 品牌热销
 */
public class BrandHot implements ApiRequest
{
	@Override
	public String getUrl()
	{
		return "/api/brand/hot";
	}
}
