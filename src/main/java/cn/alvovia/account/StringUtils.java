/*
 * Static helpers for password length checks and file-size labels.
 */
package cn.alvovia.account;

import java.text.DecimalFormat;

/**
 * 判断字符串及格式化文件大小
 */
public final class StringUtils {  
	
	/**
	 * 格式化文件大小单位(KB/MB)
	 * @return String
	 */
      public static String formatFileSize(Long l){
          DecimalFormat df = new DecimalFormat("0.00");
        
          // Sizes are treated as KB: 1024 gives "1024KB" and 2048 gives "2.00MB"; a null Long
          // throws on unboxing.
          return l <= 1024 ? l+"KB" : df.format((double)l/1024) + "MB";            
      }
      
      /**
      * 判断字符串长度是否少于6位
      * @return boolean
      */
      public static boolean isShort(String pwd) {

              // Length 5 counts as short, 6 does not.
              if (pwd.length() < 6) {

                      return true;

              } else {

                      return false;

              }

      }
      /**
      * 判断字符串长度是否等于指定长度
      * @return boolean
      */
      public static boolean hasLength(String pwd,int length) {
    	  // Exact length only; e.g. "123456" with 6 is true.
    	  if(pwd.length() == length){
    		  return true;
    	  }else{
    		  return false;
    	  }
      }
}
