/*
 * Runs a side-scrolling platform game on a 240-pixel square canvas. A worker thread loads images
 * and sounds, then loops every 100 ms: it draws a 10×10 grid of 24-pixel tiles and the character,
 * reads keys, and moves the character against the tiles. Tile values from getHit decide movement
 * and outcome: 1 blocks, 2 at the character's position ends the game, and 3 clears it. Leaving a
 * screen edge changes mapX or mapY and reloads that screen's grid. The loop, processEvent and
 * mediaAction share keyEvent and scene, and a scene change is requested through init, which the
 * loop applies on its next pass.
 */
import com.nttdocomo.ui.AudioPresenter;
import com.nttdocomo.ui.Canvas;
import com.nttdocomo.ui.Font;
import com.nttdocomo.ui.Graphics;
import com.nttdocomo.ui.IApplication;
import com.nttdocomo.ui.Image;
import com.nttdocomo.ui.MediaImage;
import com.nttdocomo.ui.MediaListener;
import com.nttdocomo.ui.MediaManager;
import com.nttdocomo.ui.MediaPresenter;
import com.nttdocomo.ui.MediaSound;

import java.io.InputStream;

import javax.microedition.io.Connector;

public class ActionCanvas extends Canvas implements Runnable, MediaListener {
    //シーン定義
    private static final int S_PLAY = 0;
    private static final int S_CLEAR = 1;
    private static final int S_GAMEOVER = 2;

    /**
     * Last key code from processEvent, or -999 when none is pending; each loop pass takes it and
     * resets it at once so one press acts once.
     */
    private int keyEvent = -999;
    /**
     * Scene to enter on the next loop pass, or -1 when none; starting at S_PLAY makes the first
     * pass set up a new game.
     */
    private int init = S_PLAY;
    private int scene = S_PLAY;

    private Graphics g = getGraphics();
    private Image image[] = new Image[5]; //画像

    //マップ定義
    private int mapX, mapY; //マップ番号
    /**
     * Indexed [row][column], and each cell is an index into image.
     */
    private int[][] mapData = new int[10][10]; //マップ

    //キャラクター定義
    private int boyX, boyY; //キャラクター座標
    /**
     * 0 faces left; any other value mirrors the sprite to face right.
     */
    private int boyDir; //キャラクター方向
    /**
     * -1 means standing, above 1 means rising for that many more frames, and 0 or 1 means falling;
     * a jump can start only from -1.
     */
    private int boyJump; //ジャンプ指示

    private AudioPresenter player; //ミュージックプレーヤー
    private MediaSound[] sound = new MediaSound[3]; //サウンドデータ

    /**
     * ゲームスレッド
     */
    public void run() {

        //イメージとサウンド読み込み
        try {
            for(int i = 0; i < 5; i++) {
                MediaImage md = MediaManager.getImage("resource:///"
                        + i + ".gif");
                md.use();
                image[i] = md.getImage();
            }
            for(int i = 0; i < 3; i++) {
                sound[i] = MediaManager
                        .getSound("resource:///" + i + ".mld");
                sound[i].use();
            }
        } catch(Exception e) {}

        //メディアプレーヤーを取得
        player = AudioPresenter.getAudioPresenter();
        player.setMediaListener(this);

        //ソフトキー1とソフトキー2
        setSoftLabel(0, "開始");
        setSoftLabel(1, "終了");

        long lastTime = 0;

        while (true) {
            //シーン初期化
            if (init >= 0) {
                // A new game always starts on screen (0,1) with the character at pixel (36,216),
                // facing right and falling.
                if (init == S_PLAY) {
                    mapX = 0; mapY = 1;
                    loadMap();
                    boyX = 36; boyY = 216; boyDir = 1; boyJump = -1;
                    playSound(0);
                }
                if (init == S_CLEAR) playSound(1);
                if (init == S_GAMEOVER) playSound(2);
                // Clearing keyEvent drops any key pressed during the previous scene.
                scene = init; init = -1; keyEvent = -999;
            }

            //背景を描画
            g.lock();
            for(int y = 0; y < 10; y++) {
                for(int x = 0; x < 10; x++) {
                    g.drawImage(image[mapData[y][x]], x * 24, y * 24);
                }
            }

            //キャラクターを描画
            if (boyDir != 0) g.setFlipMode(g.FLIP_HORIZONTAL);
            g.drawImage(image[4], boyX - 12, boyY - 24);
            if (boyDir != 0) g.setFlipMode(g.FLIP_NONE);

            g.setFont(Font.getFont(0x70000400));

            //メッセージ表示
            if (scene == S_CLEAR) drawBold("クリア！", 72, 120);
            if (scene == S_GAMEOVER) drawBold("ゲームオーバー", 36, 120);

            g.unlock(true);

            //ソフトキー処理 (21: ソフトキー1, 22: ソフトキー2)
            int key;
            synchronized (this) { key = keyEvent; keyEvent = -999; }
            if (key == 21) {
                init = S_PLAY;
            }
            if (key == 22) {
                IApplication.getCurrentApp().terminate();
            }

            //ゲームメイン処理
            if (scene == S_PLAY) {
                //移動処理 (0x10000: 左キー, 0x40000: 右キー)
                int in = getKeypadState();
                // The probes at -19 across and at -20 and -4 up test the tiles beside the upper
                // and lower body. For example, boyX 36 and boyY 216 give points (17,196) and
                // (17,212), both in column 0, row 8.
                if ((in & 0x10000) != 0) {
                    boyDir = 0;
                    // Crossing the left edge loads the screen to the left and puts the character
                    // at its right edge; the right-hand branch mirrors this.
                    if (boyX - 19 < 0) {
                        mapX--; loadMap();
                        boyX = 240;
                    } else {
                        if (getHit(-19, -20) != 1
                                && getHit(-19, -4) != 1) {
                            boyX -= 8;
                        }
                    }
                }
                if ((in & 0x40000) != 0) {
                    boyDir = 1;
                    if (boyX + 19 >= 240) {
                        mapX++; loadMap();
                        boyX = 0;
                    } else {
                        if (getHit(19, -20) != 1
                                && getHit(19, -4) != 1) {
                            boyX += 8;
                        }
                    }
                }

                //ジャンプ処理 (0x20000: 上キー, 0x800: #キー)
                if ((in & 0x20000) == 0
                        && (in & 0x800) == 0
                        && boyJump > 0) {
                    boyJump = 0;
                }
                //17: 上キー, 11: #キー
                if ((key == 17
                        || key == 11)
                        && boyJump == -1) {
                    // 11 gives ten rising frames of 8 px, up to 80 px, because rising stops once
                    // the counter reaches 1.
                    boyJump = 11;
                }

                if(boyJump > 1) {
                    boyJump--;
                    boyY -= 8;
                    if (boyY - 24 < 0) {
                        mapY--; loadMap();
                        boyY = 240;
                    } else {
                        if (getHit(8, -24) == 1
                                || getHit(-8, -24) == 1) {
                            // A solid tile at head height snaps boyY down to the next multiple of
                            // 24, so 200 becomes 216, and falling starts.
                            boyY += 24 - boyY % 24;
                            boyJump = 0;
                        }
                    }
                } else {
                    // Without a rising jump, gravity moves the character down 8 px every frame.
                    boyY += 8;
                    if (boyY >= 240) {
                        mapY++; loadMap();
                        boyY = 0;
                    } else {
                        if (getHit(8, 0) == 1
                                || getHit(-8, 0) == 1) {
                            // Landing snaps the feet to the tile top, so 220 becomes 216. The
                            // checks then read the row the body occupies, and clear is tested
                            // last, so it wins if both 2 and 3 are present.
                            boyY -= boyY % 24;
                            boyJump = -1;
                            if(getHit(8, -24) == 2
                                    || getHit(-8, -24) == 2) {
                                init = S_GAMEOVER;
                            }
                            if(getHit(8, -24) == 3
                                    || getHit(-8, -24) == 3) {
                                init = S_CLEAR;
                            }
                        } else {
                            // With no floor below, boyJump becomes 0 so a jump cannot start in
                            // mid-air.
                            boyJump = 0;
                        }
                    }
                }
            }
            //時間待ち
            while(System.currentTimeMillis() < lastTime + 100) {}
            lastTime = System.currentTimeMillis();
        }
    }
    // キャラクターの接触判定

    private int getHit(int x, int y) {
        // Offsets are relative to the character point. Points outside the screen return 0, so the
        // screen edges never block movement.
        x = x + boyX; y = y + boyY;
        if(x >= 0 && 240 > x && y >= 0 && 240 > y) {
            return mapData[y / 24][x / 24];
        } else {
            return 0;
        }
    }
    //サウンドを演奏

    private void playSound(int id) {
        try {
            // The player is stopped first so the new sound replaces the current one.
            player.stop();
        } catch(Exception e) {}
        try {
            player.setSound(sound[id]);
            player.play();
        } catch(Exception e) {}
    }
    //サスペンド後のサウンド再開

    public void resumeSound() {
        // After a resume, music restarts only in the play scene.
        if (scene == S_PLAY) playSound(0);
    }
    //マップ読み込み

    private void loadMap() {
        String[] ss = null;
        // For screen (0,1) the key is "@0,1".
        String key = "@" + mapX + "," + mapY;
        try {
            InputStream in = Connector.openInputStream("resource:///map.txt");
            byte[] byteStr = new byte[1024];
            int len = in.read(byteStr);
            in.close();
            ss = parseString(new String(byteStr, 0, len), '\n');
        } catch(Exception e) {}

        int cnt;
        // The line after the key holds row 0, and each of the next 10 lines supplies 10
        // single-digit tiles taken one character at a time.
        for(cnt = 0; cnt < ss.length && !ss[cnt].equals(key); cnt++) {}
        cnt++;
        for(int y = 0; y < 10; y++) {
            for(int x = 0; x < 10; x++) {
                mapData[y][x] = Integer.parseInt(ss[y + cnt].substring(x, x + 1));
            }
        }
    }
    //文字列分解

    private String[] parseString(String str, char seperator) {
        //CR処理(´CR＋LF´の場合、CRを削除)
        if (str.indexOf('\r') >= 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) != '\r') sb.append(str.charAt(i));
            }
            str = sb.toString();
        }
        // A separator is appended if missing so that the last piece is collected; "ab\ncd" becomes
        // "ab\ncd\n" and yields two entries, and "" yields one empty entry.
        if (str.equals("") || str.charAt(str.length() - 1) != seperator) {
            str = str + seperator;
        }
        // The first pass only counts separators to size the array, and the second pass cuts the
        // pieces.
        int cnt = 0;
        int idx = str.indexOf(seperator);
        while (idx >= 0) {
            idx = str.indexOf(seperator, idx + 1);
            cnt++;
        }
        String[] ss = new String[cnt];

        cnt = 0;
        int pos = 0;
        idx = str.indexOf(seperator);
        while (idx >= 0) {
            ss[cnt++] = str.substring(pos, idx);
            pos = idx + 1;
            idx = str.indexOf(seperator, pos);
        }
        return ss;
    }
    //文字縁取り

    private void drawBold(String str, int x, int y) {
        // Eight red copies at one-pixel offsets form an outline, and the lighter copy on top fills
        // it.
        g.setColor(g.getColorOfRGB(255, 0, 0));
        g.drawString(str, x - 1, y - 1); g.drawString(str, x, y - 1);
        g.drawString(str, x + 1, y - 1); g.drawString(str, x - 1, y);
        g.drawString(str, x + 1, y); g.drawString(str, x - 1, y + 1);
        g.drawString(str, x, y + 1); g.drawString(str, x + 1, y + 1);
        g.setColor(g.getColorOfRGB(255, 120, 120));
        g.drawString(str, x, y);
    }
    //サウンド再生メディアイベント処理 (3: 再生終了)

    public void mediaAction(MediaPresenter presenter, int type, int param) {
        // Restarting playback when it finishes loops the game music, but only in the play scene.
        if (type == 3 && scene == S_PLAY) {
            try {
                player.play();
            } catch(Exception e) {}
        }
    }

    /**
     * Only type-0 events are stored, and their param is kept for the game loop to read.
     */
    public synchronized void processEvent(int type, int param) {
        if (type == 0) {
            keyEvent = param;
        }
    }

    /**
     * Empty because run draws directly between lock and unlock.
     */
    public void paint(Graphics g) {}
}
