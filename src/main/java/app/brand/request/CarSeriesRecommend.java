/*
 * Request for recommendations related to one car series, where setId stores the series id and
 * returns this for chaining.
 */
package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 车系相关推荐
 */
public class CarSeriesRecommend implements ApiRequest
{
	public String id;

	/**
	 * @param id 车系id
	 * @return this
	 */
	public CarSeriesRecommend setId(final String id)
	{
		this.id = id;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/carSeries/recommend";
	}
}
