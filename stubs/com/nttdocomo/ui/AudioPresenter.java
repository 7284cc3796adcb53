/*
 * Stand-in for the handset's runtime, which has no speaker: play() prints the sound it starts, and
 * one second later the listener hears type 3 (play finished) unless the presenter was stopped or
 * given another sound first.
 */
package com.nttdocomo.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPresenter implements MediaPresenter {
    private static final Timer timer = new Timer(true);
    private static final List<AudioPresenter> all = new ArrayList<>();

    private MediaListener listener;
    private MediaSound sound;
    private TimerTask playing;

    public static AudioPresenter getAudioPresenter() {
        AudioPresenter p = new AudioPresenter();
        synchronized (all) {
            all.add(p);
        }
        return p;
    }

    public void setMediaListener(MediaListener listener) { this.listener = listener; }

    public synchronized void setSound(MediaSound sound) {
        stop();
        this.sound = sound;
    }

    public synchronized void play() {
        stop();
        System.out.println(sound.url + " started");
        TimerTask task = new TimerTask() {
            public void run() { finished(this); }
        };
        playing = task;
        timer.schedule(task, 1000);
    }

    public synchronized void stop() {
        if (playing != null) playing.cancel();
        playing = null;
    }

    private void finished(TimerTask task) {
        synchronized (this) {
            if (playing != task) return;
            playing = null;
        }
        if (listener != null) listener.mediaAction(this, 3, 0);
    }

    static void stopAll() {
        synchronized (all) {
            for (AudioPresenter p : all) p.stop();
        }
    }
}
