/*
 * Placeholder request with no parameters.
 */
package app.brand.request;

import core.http.config.api.ApiRequest;

/**
 * 占位请求
 */
public class PlaceholderRequest implements ApiRequest
{
	@Override
	public String getUrl()
	{
		// This is the four-letter text "null", not a null reference.
		return "null";
	}
}
