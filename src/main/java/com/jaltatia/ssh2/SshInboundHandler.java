/*
 * Last handler in the pipeline. It passes each decoded byte array and each disconnect to an
 * SshListener, which may be null.
 */
package com.jaltatia.ssh2;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class SshInboundHandler extends SimpleChannelInboundHandler<byte[]> {
    private SshListener listener;

    SshInboundHandler(SshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, byte[] msg) {
        if (null != listener) {
            listener.onData(msg);
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        ctx.fireChannelActive();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        if (null != listener) {
            // Reports code 10 with DISCONNECTED before passing the event on down the pipeline.
            SshResult sshResult = new SshResult(10);
            listener.onStatusChanged(sshResult, SshStatus.SSH2_STATUS_DISCONNECTED);
        }
        ctx.fireChannelInactive();
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) {
        ctx.fireChannelReadComplete();
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // The exception is passed on first, then code 9 with the cause's message is reported, then
        // the channel is closed. That close fires channelInactive, so the listener also receives
        // code 10.
        ctx.fireExceptionCaught(cause);

        if (null != listener) {
            SshResult sshResult = new SshResult(9);
            if (null != cause) {
                sshResult.setMessage(cause.getMessage());
            }
            listener.onStatusChanged(sshResult, SshStatus.SSH2_STATUS_DISCONNECTED);
        }

        ctx.channel().close();
    }
}
