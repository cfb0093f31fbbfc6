/*
 * Samples the microphone (8000 Hz, mono, 16-bit PCM) and sends the given Handler a message with
 * what=305 and the level as a Float when a read is loud enough, at most once every 500 ms. The
 * constructor creates the AudioRecord. start() sets both flags and launches run(), which checks
 * every 250 ms until the recorder reports initialized, then stays in audioRecordStartWorking()
 * reading buffers until pause() clears isRun. The recorder is released once reading ends, so an
 * instance records only one session.
 */
package com.brameria.mall.thread;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class RecordThread extends Thread{
	
	/**
	 * isRun keeps the read loop going; flag keeps run() polling for initialization. Both are
	 * volatile because pause() is called from another thread.
	 */
	private volatile boolean isRun=false;
	private volatile boolean flag=false;
	private long mLastSendMessageTime = System.currentTimeMillis();
	private int minBufferSize ;
	private AudioRecord audioRecord ;
	private Handler handler;
	private static int SAMPLE_RATE_IN_HZ = 8000;
	public RecordThread(Handler handler){
		this.handler = handler;
		minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
				AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
		
	}
	private boolean isAudioRecordInitialized() {
		return audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED;
	}
	@Override
	public void run() {
		super.run();
		while(flag){
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
//			一直判断audioRecord是否被正确了初始化了，如果是就开始应用
			if(isAudioRecordInitialized()){
				// Clearing flag means that when audioRecordStartWorking() returns, the outer loop
				// ends instead of polling a recorder that has been released.
				flag = false;
				audioRecordStartWorking();
			}
		}
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}

	}
	
	/**
	 * 开始录音并检测音量大小
	 */
	private void audioRecordStartWorking() {
		try {
			if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {

				audioRecord.startRecording();

				final byte[] buffer = new byte[minBufferSize];
				// 不断的更新音量的大小
				while (isRun) {
					int r = audioRecord.read(buffer, 0, minBufferSize);
					int v = 0;
					// 将 buffer 内容取出，进行平方和运算
					for (int i = 0; i < buffer.length; i++) {
						// Squares each byte, not each 16-bit sample, over the whole buffer; the
						// sum is then divided by r, the number of bytes read. Example: if every
						// byte is ±60 and r equals the buffer length, the level is 3600.
						v += buffer[i] * buffer[i];
					}
					// 平方和除以数据总长度，得到音量大小。
					
					Log.d("spl", String.valueOf((float)v / r));
					// Level threshold of 3300, plus a 500 ms throttle based on the time of the
					// last message sent.
					if((float)v / r>3300 && System.currentTimeMillis()- mLastSendMessageTime>500){
						mLastSendMessageTime = System.currentTimeMillis();
						Message m = new Message();
						m.obj = (float)v / r;
						m.what  = 305;
						handler.sendMessage(m);
					}
				}
				// 退出绑定线程
				audioRecord.stop();
				audioRecord.release();
				audioRecord = null;
			} else {
				// 退出绑定线程
				if (audioRecord != null) {
					audioRecord.release();
				}
				audioRecord = null;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	public void pause(){
		isRun = false;
		flag = false;
	}

	@Override
	public void start() {
		// The isRun guard stops a second call from calling Thread.start() again while the thread
		// is running.
		if(!isRun){
			flag = true;
			isRun = true;
			super.start();
		}
	}
}
