package app.user.request;

import core.http.config.api.ApiRequest;

/**
 * 注册
 */

public class UserRegister implements ApiRequest
{
	/**
	 * All three fields start null and are stored as given; nothing checks account format or code
	 * length.
	 */
	public String account;
	public String code;
	public String password;

	/**
	 * @param password 密码
	 * @return 当前对象
	 */
	public UserRegister setPassword(final String password)
	{
		this.password = password;
		return this;
	}

	/**
	 * @param account 用户账号
	 * @return 当前对象
	 */
	public UserRegister setAccount(final String account)
	{
		this.account = account;
		return this;
	}

	/**
	 * @param code 验证码
	 * @return 当前对象
	 */
	public UserRegister setCode(final String code)
	{
		this.code = code;
		return this;
	}

	@Override
	public String getUrl()
	{
		return "/auth/user_reg.htm";
	}
}
