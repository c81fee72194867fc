/*
 * Declares no fields, so instances carry no data beyond their type.
 */
package com.tv66.tv.pojo;

import java.io.Serializable;

/**
 * A column of VedioColumnListBean.
 */
public class TitleBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
