/*
 * Describes one employee record that can travel both through Java serialization and through an
 * Android Parcel. writeToParcel and CREATOR.createFromParcel must stay in the same order: five
 * ints, four strings, three ints, four strings. A Parcel is read back by position with no field
 * names, so the two methods must match exactly. Only those sixteen fields cross a Parcel. groupId,
 * groupName, pinyin, hasCode, isEnter and check are left out and come back as 0, null or false
 * after unparceling, while Java serialization keeps them.
 */
package cn.alvovia.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EmployeeEntity  implements Parcelable, Serializable{
   /**
    * Declared as a raw Parcelable.Creator, so code reading through CREATOR gets Object from
    * createFromParcel and newArray and must cast.
    */
   public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
     public EmployeeEntity createFromParcel(Parcel parcel) {
        // Builds the object with the no-arg constructor and assigns fields directly, bypassing
        // setters; each read below mirrors one write in writeToParcel at the same position.
        EmployeeEntity employeeEntity = new EmployeeEntity();
        employeeEntity.id = parcel.readInt();
        employeeEntity.loginId = parcel.readInt();
        employeeEntity.teamId = parcel.readInt();
        employeeEntity.teamUserId = parcel.readInt();
        employeeEntity.userId = parcel.readInt();
        employeeEntity.name = parcel.readString();
        employeeEntity.phone = parcel.readString();
        employeeEntity.email = parcel.readString();
        employeeEntity.title = parcel.readString();
        // Switches back to ints after the four strings; reading one of these as a string, or
        // dropping a read, misaligns every later field.
        employeeEntity.roleId = parcel.readInt();
        employeeEntity.isSecrecy = parcel.readInt();
        employeeEntity.flag = parcel.readInt();
        // photo must remain first of the last four strings to line up with writeToParcel.
        employeeEntity.photo = parcel.readString();
        employeeEntity.prePhoto = parcel.readString();
        employeeEntity.localPhoto = parcel.readString();
        employeeEntity.localPrePhoto = parcel.readString();
       return employeeEntity;
    }
    
    // Called by the Parcelable framework to allocate arrays; every entry starts as null.
    public EmployeeEntity[] newArray(int size) {
      return new EmployeeEntity[size];
    }
  };
  
  String email;
  int flag;
  /**
   * groupId, groupName and pinyin, together with the three booleans below, are the only private
   * fields. They are exactly the fields never written to a Parcel.
   */
  private int groupId;
  private String groupName;
  int id;
  int isSecrecy;
  String localPhoto;
  String localPrePhoto;
  int loginId;
  String name;
  String phone;
  String photo;
  private String pinyin;
  String prePhoto;
  int roleId;
  int teamId;
  int teamUserId;
  String title;
  int userId;
  
  /**
   * These three flags survive Java serialization but not a Parcel round trip, after which all read
   * false.
   */
  private boolean hasCode;
  private boolean isEnter;
  private boolean check;
  
  /**
   * Returns 0, declaring that the parceled data holds no file descriptors.
   */
  public int describeContents() {
    return 0;
  }
  
  public String getEmail() {
    return this.email;
  }
  
  public int getFlag() {
    return this.flag;
  }
  
  public int getGroupId() {
    return this.groupId;
  }
  
  public String getGroupName() {
    return this.groupName;
  }
  
  public int getId() {
    return this.id;
  }

  public int getIsSecrecy() {
    return this.isSecrecy;
  }
  
  public String getLocalPhoto() {
    return this.localPhoto;
  }
  
  public String getLocalPrePhoto() {
    return this.localPrePhoto;
  }
  
  public int getLoginId() {
    return this.loginId;
  }
  
  public String getName() {
    return this.name;
  }
  
  public String getPhone() {
    return this.phone;
  }
  
  public String getPhoto() {
    return this.photo;
  }
  
  public String getPinyin() {
    return this.pinyin;
  }
  
  public String getPrePhoto() {
    return this.prePhoto;
  }
  
  public int getRoleId() {
    return this.roleId;
  }
  
  public int getTeamId() {
    return this.teamId;
  }
  
  public int getTeamUserId() {
    return this.teamUserId;
  }
  
  public String getTitle() {
    return this.title;
  }
  
  public int getUserId() {
    return this.userId;
  }
  
  public boolean isCheck() {
    return this.check;
  }
  
  public boolean isEnter() {
    return this.isEnter;
  }
  
  public boolean isHasCode() {
    return this.hasCode;
  }
  
  public void setCheck(boolean check) {
    this.check = check;
  }
  
  public void setEmail(String email) {
    this.email = email;
  }
  
  /**
   * Writes the field named isEnter; the getter for it is isEnter().
   */
  public void setEnter(boolean isEnter) {
    this.isEnter = isEnter;
  }
  
  public void setFlag(int flag) {
    this.flag = flag;
  }
  
  public void setGroupId(int groupId) {
    this.groupId = groupId;
  }
  
  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }
  
  public void setHasCode(boolean hasCode) {
    this.hasCode = hasCode;
  }
  
  public void setId(int id) {
    this.id = id;
  }
  
  public void setIsSecrecy(int isSecrecy) {
    this.isSecrecy = isSecrecy;
  }
  
  public void setLocalPhoto(String localPhoto) {
    this.localPhoto = localPhoto;
  }
  
  public void setLocalPrePhoto(String localPrePhoto) {
    this.localPrePhoto = localPrePhoto;
  }
  
  public void setLoginId(int loginId) {
    this.loginId = loginId;
  }
  
  public void setName(String name) {
    this.name = name;
  }
  
  public void setPhone(String phone) {
    this.phone = phone;
  }
  
  public void setPhoto(String photo) {
    this.photo = photo;
  }
  
  public void setPinyin(String pinyin) {
    this.pinyin = pinyin;
  }
  
  public void setPrePhoto(String prePhoto) {
    this.prePhoto = prePhoto;
  }
  
  public void setRoleId(int roleId) {
    this.roleId = roleId;
  }
  
  public void setTeamId(int teamId) {
    this.teamId = teamId;
  }
  
  public void setTeamUserId(int teamUserId) {
    this.teamUserId = teamUserId;
  }
  
  public void setTitle(String title) {
    this.title = title;
  }
  
  public void setUserId(int userId) {
    this.userId = userId;
  }
  
  /**
   * The flags argument is not used. The write order here is the contract that createFromParcel
   * reads back, and Parcel writes a null string and reads it back as null.
   */
  public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeInt(this.id);
      parcel.writeInt(this.loginId);
      parcel.writeInt(this.teamId);
      parcel.writeInt(this.teamUserId);
      parcel.writeInt(this.userId);
      parcel.writeString(this.name);
      parcel.writeString(this.phone);
      parcel.writeString(this.email);
      parcel.writeString(this.title);
      parcel.writeInt(this.roleId);
      parcel.writeInt(this.isSecrecy);
      parcel.writeInt(this.flag);
      parcel.writeString(this.photo);
      parcel.writeString(this.prePhoto);
      parcel.writeString(this.localPhoto);
      parcel.writeString(this.localPrePhoto);
  }
}
