package com.melbevan.otx.services.user.command;

import com.melbevan.otx.command.Command;
import com.melbevan.otx.services.user.ViewUserData;

/**
 * Asks the user service for the logged-in user.
 */
public class GetUser implements Command<ViewUserData> {
}
