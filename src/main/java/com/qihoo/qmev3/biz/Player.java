/*
 * Lets several callers, each named by a distinct source string, drive one engine's playlist.
 * create keeps one PlayerBody per engine id in a static map, and every Player registers in that
 * body. seek, play, pause and stop queue requests on the body, whose update applies only the
 * newest one. Playlist events flow back through StatusHandler, statusResult and StateCallback into
 * update, which caches status and position and resolves every registered Player's promises via
 * dispatchStatus.
 */
package com.qihoo.qmev3.biz;

import android.text.TextUtils;
import android.util.Pair;

import com.qihoo.qmeengine.core.engine;
import com.qihoo.qmeengine.core.playlist;
import com.qihoo.qmeengine.core.playlist_event_slot;
import com.qihoo.qmev3.debug.QmeDebugHelper;
import com.qihoo.qmev3.deferred.Deferred;
import com.qihoo.qmev3.deferred.Promise;
import com.qihoo.qmev3.util.Preconditions;

import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 播放器管理模块，封装了底层的playlist对象, 提供更加安全的播放器功能，同一个playlist对象可以同时管理多个player
 */
public class Player {

    /**
     * 命令
     */
    enum Command {
        play,
        pause,
        stop,
    }

    /**
     * 内部实现类
     */
    static class PlayerBody {

        /**
         * Fans one status out to every registered Player: 11 resolves its play promise, 12 its
         * pause promise, 0 or 21 its stop promise, other values none; each Player then gets
         * (status, position) on its position promise. E.g. status 12 at position 300 resolves
         * pauseResult with 12 and positionResult with (12, 300).
         */
        void dispatchStatus(int status) {
            for (Map.Entry<String, Player> item : playersBySource.entrySet()) {
                Player player = item.getValue();
                switch (status) {
                    case 0:
                        player.stopResult.resolve(status);
                        break;

                    case 11:
                        player.playResult.resolve(status);
                        break;

                    case 12:
                        player.pauseResult.resolve(status);
                        break;

                    case 21:
                        player.stopResult.resolve(status);
                        break;
                }

                Pair<Integer, Long> ret = new Pair<>(status, this.position);
                player.positionResult.resolve(ret);
            }
        }

        /**
         * Type passed when update is triggered by a new request rather than an event; it matches
         * no dispatch case in update.
         */
        private static final int NO_STATE = -65535;
        private playlist_event_slot.handler handler;

        /**
         * update is triggered only when this is the sole pending seek; otherwise the request waits
         * for the next update run.
         */
        void addSeek(SeekRequest sr) {
            seeks.addLast(sr);
            if (seeks.size() == 1) {
                update(NO_STATE);
            }
        }

        /**
         * Same as addSeek for play, pause and stop, which update handles only when no seek is
         * pending.
         */
        void addCommand(CommandRequest cr) {
            commands.addLast(cr);
            if (commands.size() == 1) {
                update(NO_STATE);
            }
        }

        /**
         * Drops this body from the engine map, so a later create on that engine builds a new body;
         * the handler is removed from the playlist only once the map holds no bodies at all.
         */
        void close() {
            bodiesByEngine.remove(this.playlist.engine().id());
            if (bodiesByEngine.isEmpty()) {
                playlist.on().remove(this.handler);
            }
        }

        /**
         * Keeps the first Player per source; a later one with the same source is not stored.
         */
        void register(Player player) {
            Player itor = playersBySource.get(player.getSource());
            if (null == itor) {
                playersBySource.put(player.getSource(), player);
            }
        }

        boolean exists(String src) {
            Player itor = playersBySource.get(src);
            return null != itor;
        }

        void unregister(Player player) {
            Player itor = playersBySource.get(player.getSource());
            if (null != itor) {
                playersBySource.remove(player.getSource());
            }
        }

        Player findPlayer(String src) {
            return playersBySource.get(src);
        }

        /**
         * Acts as both request pump and event sink: a pending seek wins over commands, then the
         * newest command runs; only with both queues empty does it read status and position and
         * dispatch them for the types listed below, other types just refresh the cached values.
         */
        void update(int type) {
            QmeDebugHelper.checkThread();
            Command command;

            // seek最后优先
            if (seeks.isEmpty() == false) {
                // Only the newest seek is applied: with seeks to 5 and 9 queued, the playlist
                // seeks to 9, then plays or pauses per that request's resume flag.
                SeekRequest sr = seeks.getLast();
                seeks.clear();
                this.playlist.seek(sr.pos);
                if (sr.resume) {
                    this.playlist.play();
                } else {
                    this.playlist.pause();
                }
                // Returns without reading status; reporting is left to a later update call.
                return;
            }

            if (commands.isEmpty() == false) {
                // Like seeks, only the last queued command is sent: play then pause queued
                // together yields just pause.
                CommandRequest cr = commands.getLast();
                commands.clear();
                command = cr.command;
                switch (command) {
                    case play:
                        this.playlist.play();
                        break;

                    case pause:
                        this.playlist.pause();
                        break;

                    case stop:
                        this.playlist.stop();
                        break;
                }
                return;
            }

            // Cached so getters such as status, position and stopped read these values without
            // calling the playlist.
            this.position = this.playlist.position();
            this.status = this.playlist.status();
            switch (type) {
                case -1:
                case 0:
                    dispatchStatus(this.status);
                    break;

                case 999:
                    dispatchStatus(this.status);
                    break;

                case 21:
                    dispatchStatus(this.status);
                    break;

                case 12:
                    dispatchStatus(this.status);
                    break;

                case 11:
                case 10:
                    dispatchStatus(this.status);
                    break;
            }
        }


        private HashMap<String, Player> playersBySource;
        private playlist playlist;
        private int status;
        private long position;
        /**
         * Resolved by StatusHandler with each event status; StateCallback turns that into an
         * update call.
         */
        private Deferred<Integer> statusResult;
        private Deque<CommandRequest> commands = new LinkedList<>();
        private Deque<SeekRequest> seeks = new LinkedList<>();

        /**
         * Subscribes to playlist events as soon as it is built; create builds at most one body per
         * engine id.
         */
        PlayerBody(final playlist _playlist) {
            this.handler = new StatusHandler();
            this.playersBySource = new HashMap<>();
            this.playlist = _playlist;
            this.playlist.on().add(this.handler);
            this.statusResult = Deferred.of(null);
            this.statusResult.addCallback(new StateCallback(this));
        }

        /**
         * 状态处理
         */
        private class StatusHandler extends playlist_event_slot.handler {
            @Override
            public void handle(playlist svc, playlist.event evt) {
                int status = evt.getStatus();
                evt.delete();
                PlayerBody.this.statusResult.resolve(new Integer(status));
            }
        }
    }; // PlayerBody

    private class CommandRequest {
        Player player;
        Command command;
    }

    private class SeekRequest {
        Player player;
        int pos;
        boolean resume;
    };

    /**
     * One PlayerBody per engine id, shared by every Player created for a playlist of that engine.
     */
    private static Map<String, PlayerBody> bodiesByEngine;

    static {
        bodiesByEngine = new HashMap<>();
    }

    /**
     * Registering here is what makes dispatchStatus reach this player.
     */
    private Player(PlayerBody _body, String src) {
        Preconditions.checkNotNull(_body, "实现body不能为null");
        Preconditions.checkArgument(
            !TextUtils.isEmpty(src),
            "请指定申请播放器来源"
        );
        this.body = _body;
        this.source = src;
        this.body.register(this);
    }

    /**
     * 为播放器分配独立id标识来源
     */
    public static Player create(playlist _playlist, final String src) throws IllegalArgumentException {
        // Rejects a source already registered on this playlist's engine, then reuses or creates
        // that engine's body, so players of one engine share queues and status.
        QmeDebugHelper.checkThread();
        if (exists2(_playlist, src)) {
            throw new IllegalArgumentException(new String("from相同！为方便维护，每个请求player的UI需要指定不同的from请求player！"));
        }

        String id = _playlist.engine().id();
        PlayerBody body = bodiesByEngine.get(id);
        if (null == body) {
            body = new PlayerBody(_playlist);
            bodiesByEngine.put(id, body);
        }
        return new Player(body, src);
    }

    public static boolean exists2(playlist _playlist, final String source) {
        Player player = find(_playlist, source);
        if (null == player) {
            return false;
        }
        return true;
    }

    public static Player find(playlist _playlist, final String source) {
        String id = _playlist.engine().id();
        PlayerBody body = bodiesByEngine.get(id);
        return (null != body) ? body.findPlayer(source) : null;
    }

    /**
     * @param pos    seek位置
     * @param resume true seek后继续播放，false seek后暂停
     */
    public Promise<Integer> seek(int pos, boolean resume) {
        // The same seekResult object is returned on every call, as the other commands return their
        // own fixed promises.
        QmeDebugHelper.checkThread();
        SeekRequest sr = new SeekRequest();
        sr.player = this;
        sr.pos = pos;
        sr.resume = resume;
        this.body.addSeek(sr);
        return seekResult;
    }

    public Promise<Integer> stop() {
        QmeDebugHelper.checkThread();
        CommandRequest cr = new CommandRequest();
        cr.player = this;
        cr.command = Command.stop;
        this.body.addCommand(cr);
        return stopResult;
    }

    public Promise<Integer> play() {
        QmeDebugHelper.checkThread();
        CommandRequest cr = new CommandRequest();
        cr.player = this;
        cr.command = Command.play;
        this.body.addCommand(cr);
        return playResult;
    }

    public Promise<Integer> pause() {
        QmeDebugHelper.checkThread();
        CommandRequest cr = new CommandRequest();
        cr.player = this;
        cr.command = Command.pause;
        this.body.addCommand(cr);
        return pauseResult;
    }

    public Promise<Pair<Integer, Long>> observePosition() {
        QmeDebugHelper.checkThread();
        return positionResult;
    }

    public boolean isIdle() {
        // Reads the status cached by the last update, shared by all players of the engine.
        return this.body.status == 0;
    }

    protected String getSource() {
        return this.source;
    }

    /**
     * 释放
     */
    public void close() {
        QmeDebugHelper.checkThread();
        // Requires status 21, the value stopped() checks; the body removed is shared by the whole
        // engine, not just this player.
        Preconditions.checkArgument(this.stopped(), "媒体播放器必须先停止");
        body.close();
    }

    /**
     * 去掉当前与playlist绑定关系，不再接受回调
     */
    public void detach() {
        // Afterwards dispatches no longer reach this player and body is null, so playlist() fails
        // its check and getters reading body cannot be used.
        QmeDebugHelper.checkThread();
        Preconditions.checkNotNull(body, "实现body不能为null");
        body.unregister(this);
        body = null;
    }

    public engine engine() {
        return playlist().engine();
    }

    public boolean paused() {
        return body.status == 12;
    }

    public boolean playing() {
        return body.status == 11;
    }

    public playlist playlist() {
        Preconditions.checkNotNull(body, "实现body不能为null");
        return body.playlist;
    }

    /**
     * 获取当前播放位置
     */
    public long position() {
        return body.position;
    }

    public int status() {
        return body.status;
    }

    public boolean stopped() {
        return body.status == 21;
    }

    private String source;
    /**
     * Owned per Player; dispatchStatus resolves them for every registered player, whichever one
     * issued the command.
     */
    private Deferred<Integer> playResult = Deferred.of(null);
    private Deferred<Integer> pauseResult = Deferred.of(null);
    private Deferred<Integer> stopResult = Deferred.of(null);
    private Deferred<Integer> seekResult = Deferred.of(null);
    private Deferred<Pair<Integer, Long>> positionResult = Deferred.of(null);
    private PlayerBody body;
}
