package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 车系主页数据
 */
public class CarSeriesMain implements ApiRequest
{
	public String brandId;
	public String id;

	/**
	 * @param brandId 品牌id,为null时置为空串
	 * @return this
	 */
	public CarSeriesMain setBrandId(final String brandId)
	{
		// Null becomes an empty string; the field itself is still null if this setter is never
		// called.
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
	public CarSeriesMain setId(final String id)
	{
		this.id = id;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/carSeries/main";
	}
}
