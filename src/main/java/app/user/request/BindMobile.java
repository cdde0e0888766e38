package app.user.request;

import core.http.config.api.ApiRequest;

/**
 * 绑定手机号
 */

public class BindMobile implements ApiRequest
{
	/**
	 * Eight fields, all null until set; each setter stores its argument unchanged and returns this
	 * for chaining.
	 */
	public String uid;
	public String type;
	public String mobile;
	public String code;
	public String password;
	public String avatar;
	public String nickname;
	/**
	 * Gender is free text here; no allowed values are enforced.
	 */
	public String gender;

	/**
	 * 设置第三方用户头像地址
	 *
	 * @param avatar 头像地址
	 * @return 当前对象
	 */
	public BindMobile setAvatar(final String avatar)
	{
		this.avatar = avatar;
		return this;
	}

	/**
	 * 设置短信验证码
	 *
	 * @param code 验证码
	 * @return 当前对象
	 */
	public BindMobile setCode(final String code)
	{
		this.code = code;
		return this;
	}

	/**
	 * 设置用户性别
	 *
	 * @param gender 性别
	 * @return 当前对象
	 */
	public BindMobile setGender(final String gender)
	{
		this.gender = gender;
		return this;
	}

	/**
	 * 设置用户手机号
	 *
	 * @param mobile 用户手机号
	 * @return 当前对象
	 */
	public BindMobile setMobile(final String mobile)
	{
		this.mobile = mobile;
		return this;
	}

	/**
	 * 设置第三方用户昵称
	 *
	 * @param nickname 用户昵称
	 * @return 当前对象
	 */
	public BindMobile setNickname(final String nickname)
	{
		this.nickname = nickname;
		return this;
	}

	/**
	 * 设置密码
	 *
	 * @param password 用户密码
	 * @return 当前对象
	 */
	public BindMobile setPassword(final String password)
	{
		this.password = password;
		return this;
	}

	/**
	 * 设置类型
	 *
	 * @param type 类型
	 * @return 当前对象
	 */
	public BindMobile setType(final String type)
	{
		this.type = type;
		return this;
	}

	/**
	 * 设置平台id
	 *
	 * @param uid 平台id
	 * @return 当前对象
	 */
	public BindMobile setUid(final String uid)
	{
		this.uid = uid;
		return this;
	}

	@Override
	public String getUrl()
	{
		// Shares the /auth path family with the login and register requests, ending in .htm.
		return "/auth/bind_mobile.htm";
	}
}
