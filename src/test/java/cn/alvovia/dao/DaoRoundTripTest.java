/*
 * Runs EmployeeDao, MessageDao and AttachmentDao against the database in a Robolectric application
 * context, in one test where each step builds on the rows written before it. Employees are
 * inserted and one is renamed by id. Messages are inserted and updated, then read back through
 * queryMessageList, whose "list" entries carry the sender's employee name. The static AppConfig
 * login, team and team-user ids are set first, and the avatar check depends on the signed-in
 * member being 10.
 */
package cn.alvovia.dao;

import static org.junit.Assert.*;

import android.content.Context;

import cn.alvovia.attachment.MessageView;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.AttachmentEntity;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.MsgEntity;
import cn.alvovia.service.EmployeeService;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Team members, the message list and archived attachments on the real schema: batch insert, incremental update by id, the list's employee join. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DaoRoundTripTest {

	/**
	 * Team 2 and flag 1 match the getEmployeesByFlag(1, 2, 1) query below. Every text field gets
	 * an empty string rather than staying null, so only the name differs between rows.
	 */
	private static EmployeeEntity employee(int teamUserId, String name) {
		EmployeeEntity e = new EmployeeEntity();
		e.setTeamId(2);
		e.setTeamUserId(teamUserId);
		e.setName(name);
		e.setPhone("");
		e.setEmail("");
		e.setTitle("");
		e.setPhoto("");
		e.setPrePhoto("");
		e.setLocalPhoto("");
		e.setLocalPrePhoto("");
		e.setFlag(1);
		return e;
	}

	/**
	 * Sort, update and create dates all take the one date string, so list order follows it. An
	 * empty receive date is the unread state that updateReceiveDate later changes.
	 */
	private static MsgEntity message(int mId, int teamUserId, String text, String date) {
		MsgEntity m = new MsgEntity();
		m.setLoginId(1);
		m.setTeamId(2);
		m.setmId(mId);
		m.setTeamUserId(teamUserId);
		m.setContent(text);
		m.setSimplified(text);
		m.setSortDate(date);
		m.setUpdateDate(date);
		m.setCreateDate(date);
		m.setReceiveDate("");
		m.setReceiverName("");
		return m;
	}

	/**
	 * Sets every field, unlike the bare AttachmentEntity paired with it in the failing batch
	 * below.
	 */
	private static AttachmentEntity attachment() {
		AttachmentEntity a = new AttachmentEntity();
		a.setLoginId(1);
		a.setTeamId(2);
		a.setDid("7");
		a.setGuid("g");
		a.setFileName("a");
		a.setCreateDate("2024-01-01 10:00:00");
		a.setFileType("jpg");
		a.setUrl("");
		a.setThumbUrl("");
		a.setLocalUrl("");
		a.setLocalThumbUrl("");
		a.setMarkDate("");
		a.setDownloadId("");
		a.setThumbDownloadId("");
		return a;
	}

	@Test
	public void employeesAndMessagesIncrementalUpdate() {
		Context context = RuntimeEnvironment.getApplication();
		AppConfig.loginId = 1;
		AppConfig.teamId = 2;
		AppConfig.teamUserId = 10;

		EmployeeDao employees = new EmployeeDao(context);
		assertTrue(employees.insertAll(Arrays.asList(employee(10, "张三"), employee(11, "李四"))));
		// Only member 11 is passed, so member 10 keeps "张三" and 11 now reads "王五".
		assertTrue(employees.updateAll(1, Arrays.asList(employee(11, "王五"))));
		assertEquals("王五", employees.findByTeamUserId(11).getName());
		// Still two rows in team 2 with flag 1, so the update replaced member 11 rather than
		// adding a third row.
		assertEquals(2, employees.getEmployeesByFlag(1, 2, 1).size());
		// own avatar: bound to the signed-in team member only
		assertTrue(employees.updatePhotoByType("/head/10.jpg", 1));
		assertEquals("/head/10.jpg", employees.findByTeamUserId(10).getPhoto());
		assertEquals("", employees.findByTeamUserId(11).getPhoto());

		MessageDao messages = new MessageDao(context);
		messages.insertMessages(Arrays.asList(message(100, 11, "a", "2024-01-01 10:00:00"),
				message(101, 0, "欢迎", "2024-01-02 10:00:00")));
		// the system message (sender 0) joins only the login's placeholder employee, written at login
		assertEquals(1, ((List) messages.queryMessageList(1, 2, 1, false).get("list")).size());
		new EmployeeService(context).ensureEmployee(1);
		assertEquals(2, ((List) messages.queryMessageList(1, 2, 1, false).get("list")).size());

		// Message 100 now dates 2024-01-03, later than 101's 2024-01-02, which puts it at index 0
		// and the system message at index 1.
		messages.updateMessages(Arrays.asList(message(100, 11, "b", "2024-01-03 10:00:00")));
		List list = (List) messages.queryMessageList(1, 2, 1, false).get("list");
		MessageView first = (MessageView) list.get(0);
		assertEquals(100, first.getMid());
		assertEquals("b", first.getSimplified());
		assertEquals("王五", first.getName());
		assertEquals(0, ((MessageView) list.get(1)).getTeamUserId());
		// opened: marked read
		assertTrue(messages.updateReceiveDate(1, 100));
		first = (MessageView) ((List) messages.queryMessageList(1, 2, 1, false).get("list")).get(0);
		assertFalse(first.getReceiveDate() == null || "".equals(first.getReceiveDate()));

		// archived attachments: a row that can't be written keeps the whole batch out
		AttachmentEntity sent = attachment();
		AttachmentDao attachments = new AttachmentDao(context);
		// The second entity has no fields set, and neither row may be stored, so the count stays
		// 0.
		attachments.insertAll(Arrays.asList(sent, new AttachmentEntity()));
		assertEquals(0, attachments.listByLoginAndTeam(1, 2).size());
		// The same valid entity alone is stored, giving one row for login 1, team 2.
		attachments.insertAll(Arrays.asList(sent));
		assertEquals(1, attachments.listByLoginAndTeam(1, 2).size());
	}
}
