package kotlin.a0;

// Base of f; holds nothing of its own.
class e {
}
