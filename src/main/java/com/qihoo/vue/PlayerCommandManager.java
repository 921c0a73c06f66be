/*
 * Orders playback commands for a playlist: execute queues a command and starts it at once only
 * when the queue was empty, and each later handleNext call picks the next one. handleNext reports
 * done(0) to the command last started and prefers the newest entry of the seek queue. Otherwise it
 * uses nextCommand, which takes from the newest end of the main queue and collapses runs of
 * matching ids. latest_ is shared by both paths.
 */
package com.qihoo.vue;

import com.qihoo.qmeengine.core.playlist;

import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class PlayerCommandManager {
    private BlockingDeque<Command> queue_ = new LinkedBlockingDeque<Command>();
    private playlist pl_;

    public PlayerCommandManager(playlist pl) {
        pl_ = pl;
    }

    public void clear() {
        queue_.clear();
    }

    public int count() {
        return queue_.size();
    }

    public boolean empty() {
        return queue_.isEmpty();
    }

    public void execute(Command cmd) {
        boolean empty;
        try {
            empty = queue_.isEmpty();
            queue_.put(cmd);
            // Only a call that finds the queue empty starts work; otherwise the command waits for
            // a later handleNext.
            if (empty) handleNext();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void handleNext() {

        if (latest_ != null) {
            latest_.done(0);
        }
        if (!seek_queue_.isEmpty()) {
            try {
                // The newest pending seek runs, and the older ones are cleared without running.
                Command cmd = seek_queue_.takeLast();
                seek_queue_.clear();
                latest_ = cmd;
                cmd.execute();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } else if (!queue_.isEmpty()) {
            Command cmd = nextCommand();
            if (cmd != null) {
                latest_ = cmd;
                cmd.execute();
            }
        }
    }

    /**
     * Uses the main queue, not seek_queue_, so repeated seeks can collapse in nextCommand.
     */
    public void seek(int pos) {
        SeekCommand cmd = new SeekCommand();
        cmd.pos = pos;
        execute(cmd);
    }

    private Command nextCommand() {
        Command cmd = null;
        Command next = null;

        try {
            if (latest_ == null) return queue_.takeLast();
            String latest_id = latest_.id();
            // compare the two newest commands
            if (queue_.size() > 1) {
                Command[] cmds = queue_.toArray(new Command[0]);
                Command last1 = cmds[cmds.length - 1];
                Command last2 = cmds[cmds.length - 2];
                if (last1.id().equals(last2.id()) && last1.id() != latest_id) {
                    latest_id = last1.id();
                }
            }
            // Example: latest_ is a seek and the queue holds A, seek, seek from oldest to newest;
            // both seeks are taken and dropped, and A is returned. With only seek, seek, the queue
            // empties and the older seek is returned.
            do {
                next = cmd;
                if (queue_.isEmpty()) {
                    break;
                }
                cmd = queue_.takeLast();
            } while (cmd.id().equals(latest_id));
            // When the loop stopped on an id that differed, cmd holds it and is the command
            // returned; the matching commands taken before it are discarded.
            if (next != null && cmd.id().equals(latest_id)) cmd = next;
        } catch (InterruptedException e) {

        }
        return cmd;
    }

    /**
     * Non-static inner class, so every command is tied to one manager; droppable defaults to true
     * and done is an empty hook.
     */
    public abstract class Command {
        public abstract void execute();

        public abstract String id();

        public void set_droppable(boolean v) {
            droppable_ = v;
        }

        public boolean droppable() {
            return droppable_;
        }

        public void done(int resp) {
        }

        private boolean droppable_ = true;
    }

    private Command latest_ = null;

    private BlockingDeque<Command> seek_queue_ = new LinkedBlockingDeque<Command>();

    private class SeekCommand extends Command {
        @Override
        public void execute() {
            // Seeks only when pos lies in [0, play_length()); the default -1 never seeks.
            if (pos != -1 && pos >= 0 && pos < pl_.play_length()) {
                pl_.seek(pos);
            }
        }

        @Override
        public String id() {
            return "seek";
        }

        SeekCommand() {
        }

        int pos = -1;
    }
}
