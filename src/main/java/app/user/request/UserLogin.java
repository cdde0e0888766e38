package app.user.request;

import core.http.config.api.ApiRequest;

/**
 * 登录
 */

public class UserLogin implements ApiRequest
{
	/**
	 * All five fields start null; no setter ties which of password, code or loginToken goes with
	 * type.
	 */
	public String account;
	public String password;
	public String code;
	public String type;
	public String loginToken;

	/**
	 * @param account 用户账号(手机号)
	 * @return 当前对象
	 */
	public UserLogin setAccount(final String account)
	{
		this.account = account;
		return this;
	}

	/**
	 * @param code 登录码
	 * @return 当前对象
	 */
	public UserLogin setCode(final String code)
	{
		this.code = code;
		return this;
	}

	/**
	 * @param token 登录token
	 * @return 当前对象
	 */
	public UserLogin setLoginToken(final String token)
	{
		this.loginToken = token;
		return this;
	}

	/**
	 * @param password 用户密码
	 * @return 当前对象
	 */
	public UserLogin setPassword(final String password)
	{
		this.password = password;
		return this;
	}

	/**
	 * @param type 登录类型
	 * @return 当前对象
	 */
	public UserLogin setType(final String type)
	{
		this.type = type;
		return this;
	}

	@Override
	public String getUrl()
	{
		// Unlike the /api paths, login uses an /auth path ending in .htm.
		return "/auth/user_login.htm";
	}
}
