/*
 * Declares the recorder contract: prepare, start, stop, read the live volume, and delete the old
 * recording.
 */
package com.tv66.tv.util.recorder;

/**
 * 录音机接口，子类需要实现的几个方法：
 * 准备
 * 开始录制
 * 结束录制
 * 获取音量
 * 删除文件
 */
public interface RecordImp {
    void ready();
    void start();
    void stop();
    double  getAmplitude();//相当于获取实时录制的音量值。
    void deleteOldFile();//删除旧的录制文件
}
