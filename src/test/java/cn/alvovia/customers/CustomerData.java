/*
 * Seeds a team's companies and customers through signed server calls and keeps the server-assigned
 * ids in static fields for assertions. seed takes the teamId of an account that already exists. It
 * adds 阿尔法公司 and 贝塔公司, then two customers for each, with fixed department, title and mobile
 * numbers.
 */
package cn.alvovia.customers;

import cn.alvovia.AppTestSupport;

import org.json.JSONObject;

/** Two companies with two customers each, made through the server as another client would. */
final class CustomerData {
	/**
	 * Set by seed; they stay 0 until it runs.
	 */
	static int alphaId, betaId, liId, wangId, zhaoId, sunId;

	private CustomerData() {
	}

	static JSONObject call(String path, int teamId, Object... keyValues) throws Exception {
		// The teamId is passed in on every call rather than stored here.
		return AppTestSupport.signedCall(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, teamId, path, keyValues);
	}

	static int customer(int teamId, int companyId, String name, String mobile) throws Exception {
		// Returns the customerId that the server assigned.
		return call("client/add", teamId, "companyId", companyId, "name", name, "cmobile", mobile, "email", "", "department",
				"销售部", "title", "经理").getInt("customerId");
	}

	static void seed(int teamId) throws Exception {
		// The companies are created first because adding a customer needs a companyId.
		alphaId = call("company/add", teamId, "companyName", "阿尔法公司").getInt("companyId");
		betaId = call("company/add", teamId, "companyName", "贝塔公司").getInt("companyId");
		liId = customer(teamId, alphaId, "李四", "13800000011");
		wangId = customer(teamId, alphaId, "王五", "13800000012");
		zhaoId = customer(teamId, betaId, "赵六", "13800000013");
		sunId = customer(teamId, betaId, "孙七", "13800000014");
	}
}
