/*
 * Final, parameterless request that points getUrl at the brand data endpoint.
 */
package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 品牌数据
 */
public final class BrandRequest implements ApiRequest
{
	@Override
	public String getUrl()
	{
		return "/api/brand";
	}
}
