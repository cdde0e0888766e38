package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 车系底价询问
 */
public class CarSeriesAsk implements ApiRequest
{
	/**
	 * All five fields stay null until their setter runs; no setter checks for null or empty input.
	 */
	public String mobile;
	public String name;
	public String carSeriesTypeId;
	public String carSeriesId;
	public String city;

	/**
	 * @param carSeriesId 车系id
	 * @return this
	 */
	public CarSeriesAsk setCarSeriesId(final String carSeriesId)
	{
		// Setters return this so calls can chain, e.g. new
		// CarSeriesAsk().setCarSeriesId(a).setCity(b).
		this.carSeriesId = carSeriesId;
		return this;
	}

	/**
	 * @param carSeriesTypeId 车系类型id
	 * @return this
	 */
	public CarSeriesAsk setCarSeriesTypeId(final String carSeriesTypeId)
	{
		this.carSeriesTypeId = carSeriesTypeId;
		return this;
	}

	/**
	 * @param city 城市
	 * @return this
	 */
	public CarSeriesAsk setCity(final String city)
	{
		this.city = city;
		return this;
	}

	/**
	 * @param mobile 手机号
	 * @return this
	 */
	public CarSeriesAsk setMobile(final String mobile)
	{
		this.mobile = mobile;
		return this;
	}

	/**
	 * @param name 名字
	 * @return this
	 */
	public CarSeriesAsk setName(final String name)
	{
		this.name = name;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/carSeries/ask";
	}
}
