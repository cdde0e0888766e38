package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 车系新闻数据
 */
public class CarSeriesNews implements ApiRequest
{
	public String brandId;
	public String id;

	/**
	 * @param brandId 品牌id,为null时置为空串
	 * @return this
	 */
	public CarSeriesNews setBrandId(final String brandId)
	{
		// Null is replaced by an empty string; id has no such guard and may stay null.
		if(brandId == null)
			this.brandId = "";
		else
			this.brandId = brandId;

		return this;
	}

	/**
	 * @param id 车系id
	 * @return this
	 */
	public CarSeriesNews setId(final String id)
	{
		this.id = id;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/carSeries/news";
	}
}
