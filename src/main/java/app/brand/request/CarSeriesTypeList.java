package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 车系类型列表
 */
public class CarSeriesTypeList implements ApiRequest
{
	public String brandId;
	public String id;
	/**
	 * Null until one of the three sale-state setters runs; the last call wins, and clearSaleState
	 * sets empty, not null.
	 */
	public String salestate;
	/**
	 * Defaults to 0 when setPageIndex is never called; negative values are kept.
	 */
	public int pageIndex;

	/**
	 * @param brandId 品牌id,为null时置为空串
	 * @return this
	 */
	public CarSeriesTypeList setBrandId(final String brandId)
	{
		// Maps null to empty, so brandId is never null after this setter runs.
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
	public CarSeriesTypeList setId(final String id)
	{
		this.id = id;
		return this;
	}

	/**
	 * 状态停售
	 *
	 * @return this
	 */
	public CarSeriesTypeList setSaleStateOffsale()
	{
		this.salestate = "offsale";
		return this;
	}

	/**
	 * 状态在售
	 *
	 * @return this
	 */
	public CarSeriesTypeList setSaleStateOnSale()
	{
		this.salestate = "onSale";
		return this;
	}

	/**
	 * 状态不限定
	 *
	 * @return this
	 */
	public CarSeriesTypeList clearSaleState()
	{
		this.salestate = "";
		return this;
	}

	/**
	 * @param pageIndex 页码
	 * @return this
	 */
	public CarSeriesTypeList setPageIndex(final int pageIndex)
	{
		this.pageIndex = pageIndex;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/api/brand/carSeries/type";
	}
}
