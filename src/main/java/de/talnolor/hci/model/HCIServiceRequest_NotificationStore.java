/*
 * Wraps one notification to be stored; the empty constructor leaves notification null until
 * setNotification is called.
 */
package de.talnolor.hci.model;

import de.talnolor.gson.annotations.Expose;

/**
 * Stores a notification.
 */
public class HCIServiceRequest_NotificationStore extends HCIServiceRequest 
{

	public HCIServiceRequest_NotificationStore()
	{
	}

	@Expose
	private HCINotification notification;

	public HCINotification getNotification() {
		return notification;
	}

	public void setNotification(HCINotification notification) {
		this.notification = notification;
	}

}
