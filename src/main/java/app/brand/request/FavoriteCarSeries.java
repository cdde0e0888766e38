package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 我收藏车系
 */
public class FavoriteCarSeries implements ApiRequest
{
	/**
	 * Both ids are stored as given, null included; nothing checks that the series belongs to
	 * brandId.
	 */
	public String id;
	public String brandId;

	/**
	 * @param brandId 品牌id
	 * @return this
	 */
	public FavoriteCarSeries setBrandId(final String brandId)
	{
		this.brandId = brandId;
		return this;
	}

	/**
	 * @param id 车系id
	 * @return this
	 */
	public FavoriteCarSeries setId(final String id)
	{
		this.id = id;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/favorite/carSeries";
	}
}
