package com.melberix.cmlog.data.resp;

public class UploadLogRequest {

}
