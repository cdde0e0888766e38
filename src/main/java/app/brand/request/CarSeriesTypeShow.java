package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 车型展示与筛选
 */
public class CarSeriesTypeShow implements ApiRequest
{
	/**
	 * Id and type stay null until set; pageIndex starts at 0.
	 */
	public String id;
	public String type;
	public int pageIndex;

	/**
	 * @param id 车型id
	 * @return this
	 */
	public CarSeriesTypeShow setId(final String id)
	{
		this.id = id;
		return this;
	}

	/**
	 * @param type 车型搜索条件
	 * @return this
	 */
	public CarSeriesTypeShow setType(final String type)
	{
		// Stored verbatim; any filter syntax is not checked here.
		this.type = type;
		return this;
	}

	/**
	 * @param pageIndex 页码
	 * @return this
	 */
	public CarSeriesTypeShow setPageIndex(final int pageIndex)
	{
		this.pageIndex = pageIndex;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/carSeries/type/show";
	}
}
