/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

public class HotSearchBean implements Serializable {

}
