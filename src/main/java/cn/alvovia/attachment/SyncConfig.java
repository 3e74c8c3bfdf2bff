package cn.alvovia.attachment;

import java.io.Serializable;
import java.util.List;

/**
 * Plain holder for sync settings. Nothing is validated, so negative or zero ints and null strings
 * or lists are stored as given. Unset ints read as 0, and unset strings and lists read as null.
 */
public final class SyncConfig implements Serializable {

	public final List getMessages() {
		return messages;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The list is kept by reference, not copied, and getMessages returns that same object, so a
	 * change made through either side shows on both. The same holds for users, groups and
	 * contacts.
	 */
	public final void setMessages(List messagesList) {
		messages = messagesList;
	}

	public final List getUsers() {
		return users;
	}

	public final void setVersion(int version) {
		this.version = version;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final void setUsers(List usersList) {
		users = usersList;
	}

	public final List getGroups() {
		return groups;
	}

	public final void setOffset(int offset) {
		this.offset = offset;
	}

	public final void setLanguage(String language) {
		this.language = language;
	}

	public final void setGroups(List groupsList) {
		groups = groupsList;
	}

	public final List getContacts() {
		return contacts;
	}

	public final void setLimit(int limit) {
		this.limit = limit;
	}

	public final void setRegion(String region) {
		this.region = region;
	}

	public final void setContacts(List contactsList) {
		contacts = contactsList;
	}

	public final String getTitle() {
		return title;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final int getTotal() {
		return total;
	}

	public final void setSize(int size) {
		this.size = size;
	}

	public final void setZone(String zone) {
		this.zone = zone;
	}

	public final int getVersion() {
		return version;
	}

	public final void setState(int state) {
		this.state = state;
	}

	public final void setHost(String host) {
		this.host = host;
	}

	public final String getUsername() {
		return username;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public final void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public final String getRegion() {
		return region;
	}

	public final void setRetry(int retry) {
		this.retry = retry;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final int getOffset() {
		return offset;
	}

	public final void setPort(int port) {
		this.port = port;
	}

	public final void setAccount(String account) {
		this.account = account;
	}

	public final int getLimit() {
		return limit;
	}

	public final void setFlags(int flags) {
		this.flags = flags;
	}

	public final void setPassword(String password) {
		this.password = password;
	}

	public final int getIndex() {
		return index;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final int getSize() {
		return size;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getServerUrl() {
		return serverUrl;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getToken() {
		return token;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getAccount() {
		return account;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getPassword() {
		return password;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getEmail() {
		return email;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getAddress() {
		return address;
	}

	public final int getTimeout() {
		return timeout;
	}

	public final int getRetry() {
		return retry;
	}

	public final int getPort() {
		return port;
	}

	public final int getFlags() {
		return flags;
	}

	public final String getRemark() {
		return remark;
	}

	/**
	 * Java serialization matches fields by name, so their order here has no effect. No
	 * serialVersionUID is declared, so the runtime derives one from the class shape and any member
	 * change alters it.
	 */
	private int total;
	private List users;
	private List groups;
	private List messages;
	private List contacts;
	private int offset;
	private int limit;
	private int index;
	private int size;
	private int state;
	private String title;
	private String serverUrl;
	private String token;
	private String account;
	private String nickname;
	private String email;
	private String phone;
	private String address;
	private String remark;
	private int version;
	private int timeout;
	private int retry;
	private int port;
	private String host;
	private String username;
	private String password;
	private String language;
	private String region;
	private String location;
	private String zone;
	private int flags;
}
