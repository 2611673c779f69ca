/*
 * Reports whether a string contains at least one digit and at least one letter anywhere; "abc1"
 * passes, while "abcd" and "" fail. isLetter also accepts non-Latin letters.
 */
package com.belvara.utils;

public class PasswordValidator {
	public static boolean hasDigitAndLetter(String s) {
		  boolean hasDigit=false;
		  boolean hasLetter=false;
		  for(int i=0;i<s.length();i++){
		  if(Character.isDigit(s.charAt(i))){
			  hasDigit=true;
		  }
		  if(Character.isLetter(s.charAt(i))){
		  hasLetter=true;
		  }
		  }
		  if(hasDigit && hasLetter){ //如果都存在
		   return true;
		  }else{
		   return false;
		  }
		 }
}
