/*
 * Plays a sine tone through a Java Sound output line: 8-bit signed mono samples, big-endian, at
 * `sampleRate` samples per second. Each repetition fills a buffer of `sampleRate *
 * durationSeconds` bytes, writes it, and drains the line. Between repetitions there is a 100 ms
 * pause. `run()` opens and closes its own line, so each call is self-contained. Any failure, for
 * example no audio line being available, is printed and the method returns.
 */
package org.belrerio.setppboxing.anzeige.tone;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

public class Tone implements Runnable
{
	int	durationSeconds	= 2;	// Dauer des Signals
	int	sampleRate		= 8000;
	double frequency	= 2000;
	double twoPi		= 2 * Math.PI;
	int repeatCount = 1;
	
	/**
	 * Keeps the 8000 Hz rate and 2000 Hz frequency and sets how many times the tone repeats.
	 */
	public Tone(int duration, int count)
	{
		durationSeconds = duration;
		repeatCount = count;
	}
	
	/**
	 * Keeps a single repetition.
	 */
	public Tone(int duration, int rate, double freq)
	{
		durationSeconds = duration;
		frequency	    = freq;	//500 Tief, 1000 Hoch
		sampleRate      = rate;
	}

	public Tone()
	{
	}

	public void run()
	{
		try
		{
			AudioFormat af = new AudioFormat(sampleRate, 8, 1, true, true);
			DataLine.Info info = new DataLine.Info(SourceDataLine.class, af);
			SourceDataLine sdl = (SourceDataLine) AudioSystem.getLine(info);
			
			sdl.open(af);
			
			for(int k = 0; k < repeatCount; k++)
			{
				if (k > 0)
				{
					try
					{
						Thread.sleep(100);
					} catch (Exception e)
					{
					}
					// Stops a line that is still running before restarting it for the next
					// repetition.
					if (sdl.isRunning())
					{
						sdl.drain();
						sdl.stop();
					}
				}
				
				sdl.start();
				// One byte per sample, so the defaults give 16000 bytes, which is 2 seconds.
				byte[] buf = new byte[sampleRate * durationSeconds];
				
				for (int i = 0; i < buf.length; i++)
				{
					// Example: at 2000 Hz and a rate of 8000, one period spans 4 samples, which
					// come out as about 0, 127, 0 and -127.
					buf[i] = (byte) (Math.sin((twoPi * frequency) / sampleRate * i) * 127);
				}
				sdl.write(buf, 0, buf.length);
				sdl.drain();
				sdl.stop();
				
			}
			
			sdl.close();
			sdl = null;
			
		} catch (Exception e)
		{
			System.out.println(e);
		}
	}
}
