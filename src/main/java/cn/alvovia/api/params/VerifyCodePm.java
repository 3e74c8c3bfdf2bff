/*
 * Holds a mobile number and an invite code for a verification request, with plain getters and
 * setters and no checks on either value.
 */
package cn.alvovia.api.params;

public class VerifyCodePm extends BaseHttpParam {
	private String mobile;
    private String inviteCode;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
